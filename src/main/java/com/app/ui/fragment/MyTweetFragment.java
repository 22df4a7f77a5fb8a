/*
 * Shows the current user's own tweets in a paged RecyclerView. Each page is fetched from the
 * server, saved to the local database, and then displayed from what the database returns for that
 * page. requestData advances pageNum and sends the list request. onSuccess saves the returned
 * tweets and calls getDbData, which passes the database page back into onSuccess as a list so the
 * adapter is filled from the cache. A deletion starts from an EventDeleteItem on the event bus and
 * passes through a confirm dialog and the delete request; on success it removes the adapter row
 * and the database row and posts DeleteItemNotifyEvent.
 */
package com.app.ui.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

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
import com.app.ui.activity.ReleaseThemeActivity;
import com.app.ui.adapter.PublishTweetAdapter;
import com.app.util.EventBusHelper;
import com.app.util.Tools;
import com.app.widget.HotFixRecyclerView;
import com.app.widget.dialog.CommentDeteleDialog;
import com.yy.ui.fragment.ActionBarFragment;
import com.yy.ui.fragment.MyFragment;
import com.yy.util.net.NewHttpResponeCallBack;
import com.yy.util.string.StringUtils;
import com.yy.widget.InsertPictureDialog;

import java.util.ArrayList;
import java.util.List;

public class MyTweetFragment extends MyFragment implements NewHttpResponeCallBack {
    private YYBaseActivity mActivity;
    private HotFixRecyclerView mMyTweetPublishDynamic;
    private Button mMyTweetPublishBt;
    private PublishTweetAdapter publishDynamicAdapter;
    /**
     * Adapter row of the tweet waiting for server deletion; -1 means none is pending, and the
     * delete response only removes a row when this is above -1.
     */
    private int deletePostion = -1;
    /**
     * Number of the last page requested. requestData increments it before sending, so resetting it
     * to 0 makes the next request ask for page 1, and onFailure steps it back so the same page is
     * asked for again.
     */
    private int pageNum;
    private int pageSize = 20;
    private User mUser;
    /**
     * Total tweet count reported by the last list response from the server.
     */
    private int netTotalCount;
    /**
     * Set from the database's full count in getDbData, and raised to netTotalCount when the server
     * reports more.
     */
    private int totalCount;
    /**
     * Set when the server returns an empty page, so that getDbData, finding the database empty
     * too, shows the empty layout once and then clears the flag.
     */
    private boolean isInitData = false;
    private RelativeLayout empty;
    private RelativeLayout myTweet;
    /**
     * Id of the tweet being deleted, kept until the local database row is removed and the notify
     * event is posted.
     */
    private String tweetId;


    @Override
    protected void onVisible(boolean isInit) {
        // Each time the fragment becomes visible the list restarts, and requestData turns this 0
        // into a request for page 1.
        pageNum = 0;
        requestData();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.my_tweet_layout, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mActivity = (YYBaseActivity) getActivity();
        // Registration here is paired with the unregister in onDestroyView, so the
        // onEventMainThread handlers only fire while the view exists.
        EventBusHelper.getDefault().register(this);
        initView(getView());
        initTitle();
    }

    private void initTitle() {
        ActionBarFragment actionBarFragment = ((ActionBarFragment) getChildFragmentManager().findFragmentById(R.id.action_bar_fragment));

        String from = "";
        if (mActivity != null) {
            from = mActivity.getIntent().getStringExtra("from");
        }
        // When the hosting activity was started with from set to myTweetActivity, the action bar
        // gets a back button that finishes the activity, and the first page is requested right
        // away.
        if ("myTweetActivity".equals(from)) {
            actionBarFragment.setLeftBtnImage(R.drawable.btn_back_selector, new ActionBarFragment.IActionBarLeftOnClickListener() {

                @Override
                public void onClick(View view) {
                    if (mActivity != null) {
                        mActivity.finish();
                    }
                }
            });
            actionBarFragment.setTitleName(getString(R.string.my_tweet_title_text));
            pageNum = 0;
            requestData();
        } else {
            actionBarFragment.setTitleName("新鲜事");
        }
    }

    private void initView(View view) {
        if (view != null) {
            myTweet = (RelativeLayout) view.findViewById(R.id.my_tweet);
            view.findViewById(R.id.my_tweet_send).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendTwee();
                }
            });
            mMyTweetPublishBt = (Button) view.findViewById(R.id.my_tweet_publish_bt);
            mMyTweetPublishBt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendTwee();
                }
            });
            empty = (RelativeLayout) view.findViewById(R.id.my_tweet_publish);
            mMyTweetPublishDynamic = (HotFixRecyclerView) view.findViewById(R.id.my_tweet_publish_dynamic);
            mMyTweetPublishDynamic.setLayoutManager(new LinearLayoutManager(YYApplication.getInstance()));
            mMyTweetPublishDynamic.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // Endless scrolling: a next page is requested when the last laid-out child
                    // sits flush with the padded bottom and is the adapter's final item. For
                    // example, with 20 items and position 19 touching the bottom, page 2 is sent.
                    View lastChildView = recyclerView.getLayoutManager().getChildAt(recyclerView.getLayoutManager().getChildCount() - 1);
                    // no children laid out (e.g. the list was emptied)
                    if (lastChildView == null) {
                        return;
                    }
                    int lastChildBottom = lastChildView.getBottom();
                    int recyclerBottom = recyclerView.getBottom() - recyclerView.getPaddingBottom();
                    int lastPosition = recyclerView.getLayoutManager().getPosition(lastChildView);
                    if ((lastChildBottom == recyclerBottom) && lastPosition == recyclerView.getLayoutManager().getItemCount() - 1) {
                        requestData();
                    }
                }

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                }
            });
            mMyTweetPublishDynamic.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    // Every item except the first gets a 15dp gap above it.
                    if (parent.getChildPosition(view) != 0) {
                        outRect.top = Tools.dp2px(15f);
                    }
                }
            });
            publishDynamicAdapter = new PublishTweetAdapter();
            mMyTweetPublishDynamic.setAdapter(publishDynamicAdapter);
        }

    }

    /**
     * Lets the user pick one picture; if one is chosen, opens ReleaseThemeActivity with its path
     * and the source marker MyTweet.
     */
    private void sendTwee() {
        mActivity.showInsertMultiplePictureDialog(1, new InsertPictureDialog.InsertionMultiplePictureOnFinishListener() {
            @Override
            public void onAddImageFinish(ArrayList<String> listImage) {
                if (listImage != null && listImage.size() > 0) {
                    String filePath = listImage.get(0);
                    Intent intent = new Intent(YYApplication.getInstance(), ReleaseThemeActivity.class);
                    intent.putExtra("source", "MyTweet");
                    intent.putExtra("imageUrl", filePath);
                    startActivity(intent);
                }
            }
        });
    }

    private void requestData() {
        // The user is read lazily. Without a current user no request is sent and pageNum is left
        // unchanged.
        if (mUser == null) {
            mUser = YYApplication.getInstance().getCurrentUser();
        }
        if (mUser != null) {
            pageNum++;
            ReleaseTweetListRequest request = new ReleaseTweetListRequest(mUser.getId(), pageNum, pageSize);
            RequestApiData.getInstance().releaseTweetList(request, ReleaseTweetListResponse.class, this);
        }
    }

    /**
     * Asks for confirmation first. On confirm it records the position and tweet id for onSuccess,
     * then sends the delete request with the author's id and the tweet id.
     */
    private void showHintFrame(final DBMyTweet dbMyTweet, final int position) {
        if (dbMyTweet != null) {
            CommentDeteleDialog commentdeteledialog = CommentDeteleDialog.newInstance("删除", "要删除所选的内容？");
            commentdeteledialog.setDeleteItemInterface(new CommentDeteleDialog.DeleteItemInterface() {
                @Override
                public void sure() {   //删除
                    deletePostion = position;
                    tweetId = dbMyTweet.getId();
                    String mTweetuid = dbMyTweet.getUserBase().getId();
                    DelTweetRequest request = new DelTweetRequest(mTweetuid, dbMyTweet.getId());
                    RequestApiData.getInstance().delTweet(request, DelTweetResponse.class, MyTweetFragment.this); //删除微动态
                }
            });
            commentdeteledialog.show(getChildFragmentManager(), "dialog");
        }
    }

    @Override
    public void onResponeStart(String apiName) {
        if (mActivity != null) {
            if ("/ugcTweet2/releaseTweetListNew".equals(apiName)) {
                // The loading dialog only appears while the adapter is empty, so paging with items
                // already on screen shows no dialog.
                if (publishDynamicAdapter == null || publishDynamicAdapter.getItemCount() == 0) {
                    mActivity.showLoadingDialog("正在加载中...");
                }
            } else if ("/ugcTweet2/delete".equals(apiName)) {
                mActivity.showLoadingDialog("正在删除...");
            }
        }
    }

    @Override
    public void onLoading(String apiName, long count, long len) {

    }

    @Override
    public void onSuccess(String method, Object obj) {
        // The list method name carries both the server response and the database page that
        // getDbData passes back; the object type tells them apart.
        if ("/ugcTweet2/releaseTweetListNew".equals(method)) {
            if (obj instanceof ReleaseTweetListResponse) {
                ReleaseTweetListResponse releaseTweetListResponse = (ReleaseTweetListResponse) obj;
                netTotalCount = releaseTweetListResponse.getTotalCount();
                ArrayList<Tweet> tweetList = releaseTweetListResponse.getTweetList();
                if (tweetList != null && tweetList.size() > 0) {  //有数据就保存到数据库中  调用数据库查询
                    // Display waits for the async save to finish, so the database query in
                    // getDbData sees the newly saved tweets.
                    YouYuanDb.getInstance().saveMyTweetListAsync(tweetList, new YouYuanDb.ISaveOkListener() {
                        @Override
                        public void onSaveOk() {
                            getDbData();
                        }
                    });
                } else {//数据为空调用数据库
                    // An empty server page may still leave cached rows to show; the flag lets
                    // getDbData switch to the empty layout when there are none.
                    isInitData = true;
                    getDbData();
                }
            } else if (obj instanceof ArrayList) {
                @SuppressWarnings("unchecked")
                ArrayList<DBMyTweet> dbMyTweets = (ArrayList<DBMyTweet>) obj;
                // Page 1 goes through addAll and later pages through setData; how each one changes
                // the list is decided by PublishTweetAdapter.
                if (publishDynamicAdapter != null) {
                    if (pageNum == 1) {// 下拉刷新
                        publishDynamicAdapter.addAll(dbMyTweets);
                    } else {
                        publishDynamicAdapter.setData(dbMyTweets);
                    }
                    publishDynamicAdapter.notifyDataSetChanged();
                }
                if (mMyTweetPublishDynamic != null) mMyTweetPublishDynamic.setVisibility(View.VISIBLE);
                if (empty != null) {
                    empty.setVisibility(View.GONE);
                    myTweet.setVisibility(View.VISIBLE);
                }
                // This step only ever raises totalCount, taking the server count when it is
                // larger.
                if (netTotalCount > totalCount) {
                    totalCount = netTotalCount;
                }
                if (mActivity != null) {
                    mActivity.dismissLoadingDialog();
                }
            }

        } else if ("/ugcTweet2/delete".equals(method)) {
            if (obj instanceof DelTweetResponse) {
                DelTweetResponse delTweetResponse = (DelTweetResponse) obj;
                if (delTweetResponse.getIsSucceed() == 1) {
                    // deletePostion is reset to -1 once used, so a repeated response cannot remove
                    // a second row.
                    if (publishDynamicAdapter != null && deletePostion > -1) {
                        publishDynamicAdapter.deleteItem(deletePostion);
                        deletePostion = -1;
                        Tools.showToast(delTweetResponse.getMsg());
                        if (!StringUtils.isEmpty(tweetId)) {
                            // The database delete is asynchronous; posting the event, clearing
                            // tweetId and the empty-state check all run in its callback.
                            YouYuanDb.getInstance().deleteMyTweet(tweetId, new YouYuanDb.ISaveOkListener() {
                                @Override
                                public void onSaveOk() {
                                    DeleteItemNotifyEvent deleteItemNotifyEvent = new DeleteItemNotifyEvent(tweetId);
                                    EventBusHelper.getDefault().post(deleteItemNotifyEvent);
                                    tweetId = null;
                                    // When the last tweet is gone, the list is swapped for the
                                    // empty layout.
                                    if (publishDynamicAdapter != null && publishDynamicAdapter.getItemCount() == 0) {
                                        if (mMyTweetPublishDynamic != null)
                                            mMyTweetPublishDynamic.setVisibility(View.GONE);
                                        if (empty != null) {
                                            empty.setVisibility(View.VISIBLE);
                                            myTweet.setVisibility(View.GONE);
                                        }
                                    }
                                }
                            });
                        }

                    }

                }
                mActivity.dismissLoadingDialog();
                Tools.showToast(delTweetResponse.getMsg());
            }
        }
    }

    @Override
    public void onFailure(String method, Throwable error, int errCode, String desc) {
        // Only the list request rolls pageNum back. For example, a failed page 3 leaves pageNum at
        // 2, so the next scroll asks for page 3 again; the pageNum > 0 check keeps it from going
        // negative.
        if ("/ugcTweet2/releaseTweetListNew".equals(method) && pageNum > 0) {
            pageNum--;
        }
        if (mActivity != null) {
            mActivity.dismissLoadingDialog();
        }
        Tools.showToast(desc);
    }


    /**
     * Reads page pageNum of the cached tweets and refreshes totalCount from the database's full
     * count. A non-empty page is handed to onSuccess under the list method name, so it takes the
     * list branch.
     */
    private void getDbData() {

        YouYuanDb.getInstance().getMyTweetList(pageNum, pageSize, new YouYuanDb.IGetDBCallBack<List<DBMyTweet>>() {
            @Override
            public void callBack(List<DBMyTweet> result) {
                totalCount = YouYuanDb.getInstance().getMyTweetTotalCount();
                if (result != null && result.size() > 0) {
                    onSuccess("/ugcTweet2/releaseTweetListNew", result);
                } else {

                    // 第一次进入数据库空的话要进入界面否者会一直重复请求数据
                    if (isInitData) {
                        // The empty layout is only shown if nothing has been added to the adapter
                        // yet.
                        if (empty != null && publishDynamicAdapter != null && publishDynamicAdapter.getItemCount() == 0) {
                            if (mMyTweetPublishDynamic != null)
                                mMyTweetPublishDynamic.setVisibility(View.GONE);
                            if (empty != null) {
                                empty.setVisibility(View.VISIBLE);
                                myTweet.setVisibility(View.GONE);
                            }
                            if (mActivity != null) {
                                mActivity.dismissLoadingDialog();
                            }
                        }
                        isInitData = false;
                    }

                }
            }

        });
    }


    /**
     * Event bus handler: a delete request for an item holding a DBMyTweet opens the confirmation
     * dialog for that item's position.
     */
    public void onEventMainThread(EventDeleteItem event) {
        if (event != null) {
            if (event.isDelete() && event.getTweet() instanceof DBMyTweet) {
                showHintFrame((DBMyTweet) event.getTweet(), event.getPosition());
            }
        }
    }


    /**
     * After a new tweet is posted, the first cached page is reloaded from the database with no
     * server request. pageNum is set to 1 directly because getDbData does not increment it.
     */
    public void onEventMainThread(EventSendTweet event) {
        if (event != null) {
            try {
                pageNum = 1;
                getDbData();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusHelper.getDefault().unregister(this);
    }
}
