/*
 * Lists the current user's own published tweets in a pull-to-refresh list, loading them page by
 * page from the server, caching them in the local database and then reading the same page back
 * from the database for display. requestData bumps pageNum and sends the list request. onSuccess
 * handles both the server response and, re-entered from getDbData, the database rows for that
 * page, telling them apart by the object's type. A delete is confirmed in a dialog, and the row
 * position and tweet id are parked in fields until the server replies, after which the adapter row
 * and the database row are removed and a DeleteItemNotifyEvent is posted. The fragment is
 * registered on the event bus from onCreate to onDestroy, so it also reacts to delete requests and
 * newly sent tweets from elsewhere.
 */
package com.app.ui.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.app.R;
import com.app.YYApplication;
import com.app.api.RequestApiData;
import com.app.db.YouYuanDb;
import com.app.event.DeleteItemNotifyEvent;
import com.app.event.EventDeleteItem;
import com.app.event.EventSendTweet;
import com.app.model.Tweet;
import com.app.model.User;
import com.app.model.db.DBMyTweet;
import com.app.model.request.DelTweetRequest;
import com.app.model.request.ReleaseTweetListRequest;
import com.app.model.response.DelTweetResponse;
import com.app.model.response.ReleaseTweetListResponse;
import com.app.ui.YYBaseActivity;
import com.app.ui.adapter.MyPublishAdapter;
import com.app.util.EventBusHelper;
import com.app.util.Tools;
import com.app.widget.dialog.CommentDeteleDialog;
import com.yy.ui.fragment.MyFragment;
import com.yy.util.net.NewHttpResponeCallBack;
import com.yy.util.string.StringUtils;
import com.yy.widget.pullrefresh.TowHeadRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class MyPublishedFragment extends MyFragment implements TowHeadRefreshListView.IXListViewListener, NewHttpResponeCallBack {

    private TowHeadRefreshListView mListView;
    private MyPublishAdapter mAdapter;
    private User mUser;
    private YYBaseActivity mActivity;
    /**
     * Page last requested, 1-based on the wire: requestData pre-increments, so after onRefresh
     * sets it to 0 the request sends page 1. onFailure steps it back.
     */
    private int pageNum;
    /**
     * The same size is used for the server request and for the database page read.
     */
    private int pageSize = 20;
    private View rootView;
    private TextView mEmptyView;
    /**
     * Raised to netTotalCount when the server reports more, then compared with the adapter count
     * to decide whether load-more stays enabled.
     */
    private int totalCount;//  local item count
    private int netTotalCount;//  net item count
    private View emptyfooterView;
    /**
     * Keeps the "no more" footer from being added twice; onRefresh clears it when it removes the
     * footer.
     */
    private boolean isAddPaddingBottomVie = false;
    /**
     * -1 means no delete is pending; only one pending delete is tracked, so a second confirmation
     * before the reply overwrites it.
     */
    private int deletePostion = -1;
    /**
     * Kept until the database delete finishes, because the posted DeleteItemNotifyEvent reads it
     * there.
     */
    private String tweetId;
    /**
     * Set when the server returns an empty page, so that an empty database page then shows the
     * empty state once; cleared afterwards.
     */
    private boolean isInitData = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast requires the host activity to be a YYBaseActivity; any other host throws
        // ClassCastException.
        mActivity = (YYBaseActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once; if it is null, requestData sends nothing and the list stays empty.
        mUser = YYApplication.getInstance().getCurrentUser();
        EventBusHelper.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is reused when the view is recreated, so the layout is inflated only the first
        // time.
        try {
            if (rootView == null && inflater != null) {
                rootView = inflater.inflate(R.layout.my_publish_new_thing_layout, container, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            rootView = inflater.inflate(R.layout.my_publish_new_thing_layout, container, false);
        }
        // A reused view may still be attached to the old container; Android will not add a view
        // that already has a parent, so it is detached first.
        ViewGroup p = (ViewGroup) rootView.getParent();
        if (p != null) {
            p.removeView(rootView);
        }
        return rootView;
    }

    @Override
    protected void onVisible(boolean isInit) {
        if (isInit) {//是否是第一次进来这个界面
            initView();
        }
    }

    private void initView() {
        mListView = (TowHeadRefreshListView) rootView.findViewById(R.id.my_publish_listview);
        mListView.setHeaderDividersEnabled(false);
        mListView.setFooterDividersEnabled(false);
        // Load-more starts off and is switched on by onSuccess only when more rows remain.
        mListView.setPullRefreshEnable(true);
        mListView.setPullLoadEnable(false);
        mListView.setXListViewListener(this);
        mEmptyView = (TextView) rootView.findViewById(R.id.empty);
        // The adapter survives view recreation and is built on the application context, not the
        // activity.
        if (mAdapter == null) {
            mAdapter = new MyPublishAdapter(getActivity().getApplicationContext());
        }
        mListView.setAdapter(mAdapter);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            @TargetApi(11)
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

        // The adapter reports its own row index, so no header offset is applied here.
        mAdapter.setOnTweetLongClickListebter(new MyPublishAdapter.OnTweetLongClickListebter() {
            @Override
            public void OnTweetLongClick(final DBMyTweet dbMyTweet, final int position) {
                if (dbMyTweet != null) {
                    showHintFrame(dbMyTweet, position);
                }
            }
        });

        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions count the leading rows; subtracting 2 gives the adapter index,
                // e.g. position 2 becomes row 0. Returning false leaves the long click unconsumed.
                Object obj = parent.getAdapter().getItem(position);
                if (obj instanceof DBMyTweet) {
                    final DBMyTweet dbMyTweet = (DBMyTweet) obj;
                    showHintFrame(dbMyTweet, (position - 2));
                }
                return false;
            }
        });
        requestData();
    }

    private void showHintFrame(final DBMyTweet dbMyTweet, final int position) {
        CommentDeteleDialog commentdeteledialog = CommentDeteleDialog
                .newInstance("删除", "要删除所选的内容？");
        commentdeteledialog.setDeleteItemInterface(new CommentDeteleDialog.DeleteItemInterface() {
            // Position and id are stored before the request goes out because the delete branch of
            // onSuccess reads them from the fields.
            @Override
            public void sure() {
                deletePostion = position;
                tweetId = dbMyTweet.getId();
                String uid = dbMyTweet.getUserBase().getId();
                DelTweetRequest request = new DelTweetRequest(uid, dbMyTweet.getId());
                RequestApiData.getInstance().delTweet(request, DelTweetResponse.class, MyPublishedFragment.this);
            }
        });
        commentdeteledialog.show(getChildFragmentManager(), "dialog");
    }

    @Override
    public void onResponeStart(String apiPath) {
        // Both request paths show the loading dialog, which onSuccess or onFailure dismisses.
        if ("/ugcTweet2/releaseTweetListNew".equals(apiPath)) {
            mActivity.showLoadingDialog("正在加载中...");
        } else if ("/ugcTweet2/delete".equals(apiPath)) {
            mActivity.showLoadingDialog("正在删除...");
        }
    }

    @Override
    public void onLoading(String apiPath, long count, long current) {
    }

    @Override
    public void onSuccess(String apiPath, Object object) {
        if ("/ugcTweet2/releaseTweetListNew".equals(apiPath)) {
            if (object instanceof ReleaseTweetListResponse) {
                ReleaseTweetListResponse response = (ReleaseTweetListResponse) object;
                // The count is kept before any database work, because the later database pass
                // compares against it.
                netTotalCount = response.getTotalCount();
                final ArrayList<Tweet> arrayList = response.getTweetList();
                // A non-empty page is saved asynchronously and read back only after the save
                // completes, so the database page includes the new rows.
                if (arrayList != null && arrayList.size() > 0) {
                    YouYuanDb.getInstance().saveMyTweetListAsync(arrayList, new YouYuanDb.ISaveOkListener() {
                        @Override
                        public void onSaveOk() {
                            getDbData();
                        }
                    });
                } else {
                    isInitData = true;
                    getDbData();
                }
            } else if (object instanceof ArrayList) {
                // When pageNum is 1, the adapter data is replaced; on any other page rows are
                // appended.
                ArrayList<DBMyTweet> result = (ArrayList<DBMyTweet>) object;
                if (mAdapter != null) {
                    if (pageNum == 1) {
                        mAdapter.addAll(result);
                    } else {
                        mAdapter.setData(result);
                    }
                    mAdapter.notifyDataSetChanged();
                }
                if (mListView != null) {
                    mListView.setVisibility(View.VISIBLE);
                }
                if (mEmptyView != null) {
                    mEmptyView.setVisibility(View.GONE);
                }
                // totalCount becomes the larger of the local and server counts: with 15 local and
                // 42 remote it becomes 42, and if the adapter then holds 20, load-more is enabled.
                if (netTotalCount > totalCount) {
                    totalCount = netTotalCount;
                }
                // Once the adapter holds every known row, load-more is turned off and the "no
                // more" footer is added once.
                if (mAdapter != null && totalCount <= mAdapter.getCount()) {
                    if (mListView != null) {
                        mListView.setPullLoadEnable(false);
                        mListView.setPullLoadFooterView(false);
                        if (!isAddPaddingBottomVie) {
                            if (emptyfooterView == null) {
                                emptyfooterView = LayoutInflater.from(YYApplication.getInstance()).inflate(R.layout.new_thing_not_more_footer_layout, null);
                            }
                            mListView.addFooterView(emptyfooterView);
                            isAddPaddingBottomVie = true;
                        }
                    }
                } else {
                    if (mListView != null) {
                        mListView.setPullLoadEnable(true);
                        mListView.setPullLoadFooterView(true);
                    }
                }
                if (mActivity != null) {
                    mActivity.dismissLoadingDialog();
                }
            }
        } else if ("/ugcTweet2/delete".equals(apiPath)) {
            if (object instanceof DelTweetResponse) {
                DelTweetResponse response = (DelTweetResponse) object;
                if (response.getIsSucceed() == 1) {
                    // A pending position is required; without one, nothing is removed locally and
                    // only the loading dialog and toast follow.
                    if (mAdapter != null && deletePostion > -1) {
                        mAdapter.deleteItem(deletePostion);
                        deletePostion = -1;
                        Tools.showToast(response.getMsg());

                        if (!StringUtils.isEmpty(tweetId)) {
                            // The event is posted only after the database row is gone, and the
                            // empty state is shown if that was the last row.
                            YouYuanDb.getInstance().deleteMyTweet(tweetId, new YouYuanDb.ISaveOkListener() {
                                @Override
                                public void onSaveOk() {
                                    EventBusHelper.getDefault().post(new DeleteItemNotifyEvent(tweetId));
                                    tweetId = null;
                                    if (mAdapter != null && mAdapter.getCount() == 0) {
                                        mListView.setVisibility(View.GONE);
                                        mEmptyView.setVisibility(View.VISIBLE);
                                        mEmptyView.setText("暂无动态");
                                    }
                                }
                            });
                        }
                    }
                }
                // Runs whatever the success flag says, so a failed delete still closes the dialog
                // and shows the server's message.
                mActivity.dismissLoadingDialog();
                Tools.showToast(response.getMsg());
            }
        }
        // Runs after every path, including the re-entry from getDbData, so the refresh and
        // load-more indicators stop once data has been displayed.
        mListView.stopRefresh();
        mListView.stopLoadMore();
    }

    @Override
    public void onFailure(String apiPath, Throwable t, int errorNo, String strMsg) {
        // Undoes requestData's increment so the next attempt asks for the same page, e.g. a
        // load-more that went from 2 to 3 and failed returns to 2.
        if ("/ugcTweet2/releaseTweetListNew".equals(apiPath) && pageNum > 0) {
            pageNum--;
        }
        if (mListView != null) {
            mListView.stopRefresh();
            mListView.stopLoadMore();
        }
        mActivity.dismissLoadingDialog();
        Tools.showToast(strMsg);
    }

    @Override
    public void onRefresh() {
        // The footer is removed so it can be added again if the refreshed data is also complete.
        if (emptyfooterView != null && mListView != null) {
            mListView.removeFooterView(emptyfooterView);
            isAddPaddingBottomVie = false;
        }
        pageNum = 0;
        requestData();
    }

    @Override
    public void onLoadMore() {
        // requestData advances pageNum, so each load-more fetches the next page.
        requestData();
    }

    private void requestData() {
        if (mUser != null) {
            pageNum++;
            ReleaseTweetListRequest request = new ReleaseTweetListRequest(mUser.getId(), pageNum, pageSize);
            RequestApiData.getInstance().releaseTweetList(request, ReleaseTweetListResponse.class, this);
        }
    }

    //获取本地数据库数据
    private void getDbData() {
        // Reads the page named by pageNum from the database and refreshes totalCount from the
        // local row count before deciding what to show.
        YouYuanDb.getInstance().getMyTweetList(pageNum, pageSize, new YouYuanDb.IGetDBCallBack<List<DBMyTweet>>() {
            @Override
            public void callBack(List<DBMyTweet> result) {
                totalCount = YouYuanDb.getInstance().getMyTweetTotalCount();

                if (result != null && result.size() > 0) {
                    // Non-empty results go through onSuccess with the list object, where they are
                    // matched by the ArrayList check rather than the response type.
                    onSuccess("/ugcTweet2/releaseTweetListNew", result);
                } else {
                    // An empty database page shows the empty state only after an empty server
                    // reply; otherwise it changes nothing.
                    if (isInitData) {
                        if (mAdapter != null && mAdapter.getCount() == 0) {
                            mListView.setVisibility(View.GONE);
                            mEmptyView.setVisibility(View.VISIBLE);
                            mEmptyView.setText("暂无动态");
                        }
                        if (mActivity != null) {
                            mActivity.dismissLoadingDialog();
                        }
                        isInitData = false;
                    }
                }
            }
        });
    }


    //删除对应的item
    public void onEventMainThread(final EventDeleteItem event) {
        try {
            if (event != null && event.isDelete()) {
                CommentDeteleDialog dialog = CommentDeteleDialog
                        .newInstance("删除", "要删除所选的内容？");
                dialog.setDeleteItemInterface(new CommentDeteleDialog.DeleteItemInterface() {
                    @Override
                    public void sure() {
                        if (event.getTweet() != null) {
                            deletePostion = event.getPosition();
                            tweetId = event.getTweet().getId();
                            String uid = event.getTweet().getUserBase().getId();
                            DelTweetRequest request = new DelTweetRequest(uid, event.getTweet().getId());
                            RequestApiData.getInstance().delTweet(request, DelTweetResponse.class, MyPublishedFragment.this);
                        }
                    }
                });
                dialog.show(getChildFragmentManager(), "dialog");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onEventMainThread(final EventSendTweet event) {
        if (event != null) {
            try {
                // Reloads the first page from the database only, with no server request, so a
                // tweet just saved locally appears.
                pageNum = 1;
                getDbData();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so the bus stops delivering events to a
        // destroyed fragment.
        EventBusHelper.getDefault().unregister(this);
    }
}
