/*
 * Shows the signed-in user's message box as a pull-to-refresh list, where each page of
 * conversations is read from a local database that the server fills on first load. initData asks
 * the database whether the box has been set up: if not, it requests /msg/getMsgBoxList, and
 * onSuccess saves the reply and then calls getMsgBoxList. getMsgBoxList reads a page of ordinary
 * conversations for the user's gender and passes the list back into onSuccess, which fills the
 * adapter and adds summary rows for greetings, new things and questions. pageNum, lastLoadCount,
 * isAutoRefresh and the saved scroll position are shared across these asynchronous callbacks, so
 * refreshes, event-bus events and load-more all change the same paging state. A long press on a
 * conversation deletes it on the server and then in the database and adapter, and users of gender
 * 0 also get an empty-state header and a recommendation footer.
 */
package com.app.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.R;
import com.app.YYApplication;
import com.app.api.RequestApiData;
import com.app.db.YouYuanDb;
import com.app.event.RefreshMsgBoxEvent;
import com.app.event.RefreshMsgBoxTweetEvent;
import com.app.event.UpdateMsgCountEvent;
import com.app.model.DialogCfg;
import com.app.model.MsgBox;
import com.app.model.PayMaleCfg;
import com.app.model.SayHelloCfg;
import com.app.model.Search;
import com.app.model.User;
import com.app.model.UserBase;
import com.app.model.request.DeleteMsgRequest;
import com.app.model.request.GetMsgBoxListRequest;
import com.app.model.response.DeleteMsgResponse;
import com.app.model.response.GetConfigInfoResponse;
import com.app.model.response.GetMsgBoxListResponse;
import com.app.ui.YYBaseActivity;
import com.app.ui.activity.HomeActivity;
import com.app.ui.activity.MessageContentActivity;
import com.app.ui.activity.ReceiveNewThingListActivity;
import com.app.ui.activity.ReceiveQAListActivity;
import com.app.ui.activity.ReceiveSayHelloListActivity;
import com.app.ui.adapter.PersonalLetterListAdapter;
import com.app.util.EventBusHelper;
import com.app.util.Tools;
import com.app.util.cache.YYPreferences;
import com.app.widget.dialog.CustomDialog;
import com.app.widget.dialog.DeleteDialog;
import com.wbtech.ums.UmsAgent;
import com.yy.ui.fragment.MyFragment;
import com.yy.util.LogUtils;
import com.yy.util.net.NewHttpResponeCallBack;
import com.yy.util.string.StringUtils;
import com.yy.widget.pullrefresh.PullRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Server replies and local database reads both arrive through onSuccess, so one method handles
 * both the network result and every page read from storage.
 */
public class PersonalLetterListFragment extends MyFragment implements PullRefreshListView.IXListViewListener,
        NewHttpResponeCallBack {

    /**
     * Created lazily in several places (initView, initData, the refresh paths and the database
     * callbacks), and bound to the list only when the list has no adapter yet.
     */
    private PersonalLetterListAdapter adapter;
    /**
     * Read once in onCreate; a gender of 0 selects the header and recommendation behaviour, and
     * setRecommendList returns early for gender 1.
     */
    private User user;
    private PullRefreshListView listView;
    private View headerView;
    private RecommendDataLinearLayout footerView;
    /**
     * One-based page into the local database. Every refresh path resets it to 1, onLoadMore
     * increments it, and an auto refresh recomputes it from lastLoadCount.
     */
    private int pageNum = 1;
    /**
     * Number of rows requested from the server per call; 200 rows per page, each time as page 1.
     */
    public static final int pageSize = 200;
    /**
     * Whether headerView is currently attached to the list; addHeaderView sets it and each place
     * that removes the header clears it.
     */
    private boolean isAddHeaderView;
    /**
     * Rows per local database page, also used to turn lastLoadCount back into a page number after
     * an auto refresh.
     */
    private int localPageSize = 20;
    /**
     * Latest ordinary-conversation count from the database; onSuccess compares it with the adapter
     * count to decide whether load-more is offered.
     */
    private int totalCount = 0;
    private boolean isInitData = false;
    private TextView emptyView;
    /**
     * scrollPos and scrollTop stay at -1 until the list first comes to rest, and an auto refresh
     * restores the position only when both have been set.
     */
    private int scrollPos = -1;
    private int scrollTop = -1;
    /**
     * Running total of conversation rows loaded since the adapter was last cleared; an auto
     * refresh reloads exactly this many rows in one read.
     */
    private int lastLoadCount = 0;
    private int lastLoadPageNum = 0;
    /**
     * Set only by a RefreshMsgBoxEvent that marks messages read; it makes the next database read
     * replace the list with all loaded rows, and it is cleared once that read has been shown.
     */
    private boolean isAutoRefresh = false;
    private RelativeLayout relative;
    /**
     * Non-null while a long-pressed conversation waits for deletion; item clicks are ignored as
     * long as it is set.
     */
    private MsgBox delMsgBox = null;
    private View rootView;
    private HomeActivity mActivity;
    /**
     * One-shot flag: while true, the next /msg/getMsgBoxList start shows no loading dialog,
     * because the caller has already shown one or the pull gesture is running; onResponeStart
     * clears it.
     */
    private boolean isRefresh = false;

    /**
     * Requires the host to be a HomeActivity. The event-bus registration made here is paired with
     * the unregister in onDestroy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (HomeActivity) getActivity();
        user = YYApplication.getInstance().getCurrentUser();
        EventBusHelper.getDefault().register(this);
    }

    /**
     * rootView is kept across view recreation and is detached from any previous parent before
     * being returned, because a view can belong to only one parent.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.notification_layout, container, false);
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        initView();
        return rootView;
    }

    /**
     * Runs on every onCreateView, so the listeners are attached again each time, while the list,
     * the header and the adapter are created only once.
     */
    private void initView() {
        if (listView == null) {
            listView = (PullRefreshListView) rootView.findViewById(R.id.list_view);
        }
        relative = (RelativeLayout) rootView.findViewById(R.id.relative);
        listView.setFooterDividersEnabled(false);
        listView.setHeaderDividersEnabled(false);
        listView.setPullRefreshEnable(true);
        // Load-more stays off until onSuccess finds totalCount greater than the rows shown.
        listView.setPullLoadEnable(false);
        listView.setPullLoadFooterView(false);
        listView.setXListViewListener(this);
        listView.setDivider(null);
        // The header is inflated only once, with its own empty-message text; addHeaderView
        // attaches it only when the list is empty.
        if (headerView == null) {
            headerView = View.inflate(getActivity(), R.layout.empty_layout, null);
            TextView headerViewEmptyView = (TextView) headerView.findViewById(R.id.msg_empty);
            headerViewEmptyView.setText(getResources().getString(R.string.str_no_personal));
        }
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // State 0 is AbsListView.SCROLL_STATE_IDLE, so the position is recorded only once
                // scrolling has stopped.
                if (scrollState == 0) {
                    scrollPos = listView.getFirstVisiblePosition();
                    if (adapter != null) {
                        // The page reached at the time of scrolling is remembered; an auto refresh
                        // derives pageNum from the rows reloaded instead.
                        lastLoadPageNum = pageNum;
                        if (adapter.getCount() > 0) {
                            View v = listView.getChildAt(0);
                            // The pixel offset of the first visible child is kept so
                            // setSelectionFromTop can later put the same row back at the same
                            // height.
                            scrollTop = (v == null) ? 0 : v.getTop();
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UmsAgent.onCBtn(mActivity, "listItemClick");
                if (delMsgBox == null) {
                    // Positions include header views, and the header and footer rows are not
                    // MsgBox objects, so they fall through the instanceof check and do nothing.
                    Object object = parent.getItemAtPosition(position);
                    if (object instanceof MsgBox) {

                        MsgBox msgBox = (MsgBox) object;
                        if (msgBox != null) {
                            int itemType = msgBox.getItemType();
                            // Summary rows made by setDirItem carry types 9, 5 and 6 and open
                            // their own list screens; type 2 opens the conversation, and other
                            // types are ignored.
                            if (itemType == 9) {// 打招呼
                                Intent intent = new Intent(YYApplication.getInstance(), ReceiveSayHelloListActivity.class);
                                startActivity(intent);
                            } else if (itemType == 5) {// 新事
                                Intent intent = new Intent(YYApplication.getInstance(), ReceiveNewThingListActivity.class);
                                startActivity(intent);
                            } else if (itemType == 6) {// 问答
                                Intent intent = new Intent(YYApplication.getInstance(), ReceiveQAListActivity.class);
                                startActivity(intent);
                            } else if (itemType == 2) {// 普通
                                // A conversation with no UserBase cannot be opened, because the
                                // detail screen receives the user as an extra.
                                UserBase userBase = msgBox.getUserBase();
                                if (userBase != null) {
                                    Intent intent = new Intent(YYApplication.getInstance(), MessageContentActivity.class);
                                    intent.putExtra("userBase", userBase);
                                    intent.putExtra("msgBox", msgBox);
                                    intent.putExtra("isShowMsgGuide", msgBox.getIsShowMsgGuide());
                                    startActivity(intent);
                                }
                            }
                        }
                    }
                }
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                Object object = parent.getItemAtPosition(position);
                if (object instanceof MsgBox) {
                    // The pressed item is kept in a field so that onClickOk and the delete
                    // response can act on it later. Cancel clears it, and so does the delete
                    // response or a failed delete request.
                    delMsgBox = (MsgBox) object;
                    // Only normal conversations (type 2) can be deleted. Summary rows open no
                    // dialog, and delMsgBox is cleared for them.
                    if (delMsgBox != null && delMsgBox.getItemType() == 2) {
                        DeleteDialog mDialog = new DeleteDialog(new DeleteDialog.DialogListener() {

                            @Override
                            public void onClickOk() {
                                if (delMsgBox != null && delMsgBox.getUserBase() != null) {
                                    // Deletion is keyed by the other user's id; the outcome comes
                                    // back through onSuccess or onFailure under /msg/deleteMsg.
                                    DeleteMsgRequest mDleteMsg = new DeleteMsgRequest(delMsgBox.getUserBase().getId());
                                    RequestApiData.getInstance().deleteMsg(mDleteMsg, DeleteMsgResponse.class, PersonalLetterListFragment.this);
                                }
                            }

                            @Override
                            public void onClickCancal() {
                                delMsgBox = null;
                            }
                        });
                        // The dialog is shown through the child fragment manager, so its lifetime
                        // follows this fragment.
                        mDialog.show(getChildFragmentManager(), "show");
                    } else {
                        delMsgBox = null;
                    }
                }
                // The long press is not consumed; any item click that follows finds delMsgBox set
                // and is ignored.
                return false;
            }
        });
        // The header must be attached before setAdapter so it is already in place when the adapter
        // is bound; this happens only for gender 0 users.
        if (adapter == null) {
            adapter = new PersonalLetterListAdapter();
            if (user != null && user.getGender() == 0) {
                addHeaderView();
            }
            listView.setAdapter(adapter);
        }
        // This is the layout's own empty message, separate from the one inside headerView;
        // setEmtyView and the summary-row callbacks switch between it and the list.
        emptyView = (TextView) rootView.findViewById(R.id.msg_empty);
    }

    /**
     * Loads on the first visit or whenever the list is empty. isRefresh is set because the dialog
     * is shown here, so onResponeStart will not show a second one.
     */
    @Override
    protected void onVisible(boolean isInit) {
        if (isInit || (adapter != null && adapter.getCount() == 0)) {
            isInitData = true;
            isRefresh = true;
            // 获取信箱数据
            if (mActivity != null) {
                mActivity.showLoadingDialog("\u83b7\u53d6\u4fe1\u7bb1\u6570\u636e\u4e2d...");
            }
            initData();
        }
    }

    /**
     * Reloads only when the list is empty, and shows no loading dialog.
     */
    public void refreshData() {
        if (adapter != null && adapter.getCount() == 0) {
            isInitData = true;
            initData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The adapter is normally created in initView; here it is created only if that has not
     * happened and the activity is attached.
     */
    private void initData() {
        if (adapter == null && mActivity != null) {
            adapter = new PersonalLetterListAdapter();
            if (user != null && user.getGender() == 0) {
                addHeaderView();
            }
            listView.setAdapter(adapter);
        }
        // 是否初始化消息盒子状态
        YouYuanDb db = YouYuanDb.getInstance();
        db.isInitMsgBox(new YouYuanDb.IGetDBCallBack<Boolean>() {

            @Override
            public void callBack(Boolean result) {
                if (LogUtils.DEBUG) {
                    LogUtils.e("isInitMsgBox初始化信箱状态： " + result);
                }
                // Whichever source is used, the read starts again from the first page.
                pageNum = 1;
                // 未初始化，调用接口获取
                if (!result) {
                    // Server path: onSuccess saves the reply to the database and then reads page 1
                    // back through getMsgBoxList, so the list is always filled from storage.
                    RequestApiData.getInstance().getMsgBoxList(new GetMsgBoxListRequest(pageNum, pageSize), GetMsgBoxListResponse.class, PersonalLetterListFragment.this);
                } else {
                    getMsgBoxList();
                }
            }
        });
    }

    /**
     * 设置推荐列表
     * 
     * @param listUser
     */
    public void setRecommendList(ArrayList<Search> listUser) {
        // Runs only for a known user whose gender is not 1. The views are looked up lazily because
        // this can be called before or after onCreateView, and each missing view ends the call.
        if (user == null || user.getGender() == 1) {
            return;
        }
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        if (rootView == null) {
            rootView = getView();
        }
        if (rootView == null) {
            return;
        }
        if (relative == null) {
            relative = (RelativeLayout) rootView.findViewById(R.id.relative);
        }
        if (relative == null) {
            return;
        }
        if (listView == null) {
            listView = (PullRefreshListView) rootView.findViewById(R.id.list_view);
        }
        if (listView == null) {
            return;
        }
        // Recommendations are shown only while there are fewer than 4 rows and at least one
        // recommended user; for example, 2 rows and 5 users show the footer, while 4 rows hide it
        // whatever the list holds.
        if (adapter != null && (adapter.getCount() >= 4 || listUser == null || listUser.size() <= 0)) {
            relative.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
            adapter.setIsRecommnet(false);
            adapter.notifyDataSetChanged();
        } else {
            relative.setBackgroundColor(getActivity().getResources().getColor(R.color.color_f2efef));
            // Load-more is turned off so its footer does not appear alongside the recommendation
            // footer.
            listView.setPullLoadEnable(false);
            listView.setPullLoadFooterView(false);
            // The footer is added once and afterwards only rebound; clearRecommendList removes it
            // and nulls the field, so the next call adds a fresh one.
            if (footerView == null) {
                footerView = new RecommendDataLinearLayout(getActivity().getApplicationContext());
                footerView.setListUser(listUser);
                footerView.bindData();
                listView.addFooterView(footerView);
            } else {
                footerView.setListUser(listUser);
                footerView.bindData();
            }
            adapter.setIsRecommnet(true);
            adapter.notifyDataSetChanged();
            if (getActivity() instanceof YYBaseActivity) {
                footerView.setYYActivity((YYBaseActivity) getActivity());
            }
        }
    }

    /**
     * 清除掉盒子中的猜你喜欢数据
     */
    public void clearRecommendList() {
        // Does nothing when no recommendation footer is attached, so repeated calls are harmless.
        if (footerView != null) {
            if (adapter != null) {
                adapter.setIsRecommnet(false);
            }

            footerView.clearListUser();
            listView.removeFooterView(footerView);
            footerView = null;
            relative.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
            if (LogUtils.DEBUG) {
                LogUtils.d("clearRecommendList 清除猜你喜欢数据");
            }
        }
    }

    /**
     * Event-bus handler. When the event marks messages read, the reload becomes an auto refresh
     * that reloads every row loaded so far and restores the scroll position.
     */
    public void onEventMainThread(RefreshMsgBoxEvent event) {
        if (LogUtils.DEBUG) {
            LogUtils.e("刷新信箱列表onRefreshData");
        }
        if (event.isSetRead()) {
            isAutoRefresh = true;
        }
        onRefreshData();
    }

    /**
     * Resets paging and drops the empty header, but only rebuilds the new-thing summary row; the
     * conversations themselves are not reloaded.
     */
    public void onEventMainThread(RefreshMsgBoxTweetEvent event) {
        if (LogUtils.DEBUG) {
            LogUtils.e("刷新信箱列表onRefreshData RefreshMsgBoxTweetEvent");
        }
        if (adapter == null && mActivity != null) {
            adapter = new PersonalLetterListAdapter();
        }
        if (listView != null && listView.getAdapter() == null) {
            listView.setAdapter(adapter);
        }
        pageNum = 1;
        if (isAddHeaderView && adapter.getCount() > 0 && listView != null) {
            listView.removeHeaderView(headerView);
            // Because the condition requires isAddHeaderView to be true, this toggle always sets
            // it to false.
            isAddHeaderView = isAddHeaderView ? false : true;
        }

        showNewThingMsgCount();
    }

    /**
     * 刷新数据
     */
    public void onRefreshData() {
        // Reloads from the local database only, starting at page 1; the server is not contacted.
        if (adapter == null && mActivity != null) {
            adapter = new PersonalLetterListAdapter();
        }
        if (listView != null && listView.getAdapter() == null) {
            listView.setAdapter(adapter);
        }
        pageNum = 1;
        // The empty-state header is dropped once the adapter has rows, so it cannot sit above real
        // conversations.
        if (isAddHeaderView && adapter.getCount() > 0 && listView != null) {
            listView.removeHeaderView(headerView);
            isAddHeaderView = isAddHeaderView ? false : true;
        }
        getMsgBoxList();
    }

    /**
     * Server refresh, debounced to one call per 1000 ms. A call that comes too soon only stops the
     * pull animation, so the header does not spin forever.
     */
    public void onRefresh(boolean isShowLoading) {
        if (!Tools.isFastDoubleClick(1000)) {
            if (isShowLoading && mActivity != null) {
                mActivity.showLoadingDialog("\u83b7\u53d6\u4fe1\u7bb1\u6570\u636e\u4e2d...");
            }
            if (adapter == null && mActivity != null) {
                adapter = new PersonalLetterListAdapter();
            }
            if (listView != null && listView.getAdapter() == null) {
                listView.setAdapter(adapter);
            }
            // Set before the request so that onResponeStart does not show its own loading dialog.
            isRefresh = true;
            pageNum = 1;
            if (isAddHeaderView && adapter.getCount() > 0 && listView != null) {
                listView.removeHeaderView(headerView);
                isAddHeaderView = isAddHeaderView ? false : true;
            }

            // Always asks for page 1 of 200; onSuccess saves the reply and then reads from the
            // database starting at pageNum 1.
            RequestApiData.getInstance().getMsgBoxList(new GetMsgBoxListRequest(pageNum, pageSize), GetMsgBoxListResponse.class, PersonalLetterListFragment.this);
        } else if (listView != null) {
            listView.stopRefresh();
        }
    }

    @Override
    public void onRefresh() {
        onRefresh(false);
    }

    /**
     * Unregistering here matches the register in onCreate; the footer gets its own cleanup call if
     * it still exists.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.getDefault().unregister(this);
        if (footerView != null) {
            footerView.onDestroy();
        }
    }

    /**
     * 停止被刷新和更多
     */
    private void onLoad() {
        if (listView != null) {
            listView.stopRefresh();
            listView.stopLoadMore();
        }
    }

    /**
     * 滚动到列表最顶
     */
    public void listTopAction() {
        if (listView != null) {
            listView.setSelection(0);
        }
    }

    /**
     * Debounced to one call per 1500 ms. Because pageNum is no longer 1, onSuccess appends the
     * next database page instead of clearing the list.
     */
    @Override
    public void onLoadMore() {
        if (!Tools.isFastDoubleClick(1500)) {
            ++pageNum;
            getMsgBoxList();
        }
    }

    /**
     * For the list request, the loading dialog appears unless isRefresh is set; in that case the
     * flag is only cleared, so it suppresses exactly one dialog.
     */
    @Override
    public void onResponeStart(String apiName) {
        if (mActivity == null) {
            return;
        }
        if ("/msg/getMsgBoxList".equals(apiName)) {
            if (!isRefresh) {
                mActivity.showLoadingDialog("\u83b7\u53d6\u4fe1\u7bb1\u6570\u636e\u4e2d...");
            } else {
                isRefresh = false;
            }
        } else if ("/msg/deleteMsg".equals(apiName)) {
            mActivity.showLoadingDialog("\u6b63\u5728\u52a0\u8f7d\u4e2d");
        }
    }

    @Override
    public void onLoading(String apiName, long count, long current) {

    }

    /**
     * Handles three kinds of input: a server GetMsgBoxListResponse, an ArrayList page passed in by
     * the database callbacks, and a delete reply. Nothing is done once the activity is gone.
     */
    @Override
    public void onSuccess(String apiName, Object object) {
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        if ("/msg/getMsgBoxList".equals(apiName)) {
            if (object instanceof GetMsgBoxListResponse) {
                GetMsgBoxListResponse response = (GetMsgBoxListResponse) object;
                YYPreferences pref = YYPreferences.getInstance();
                // The newest message time and message-box id from the reply are stored in
                // preferences.
                pref.setMessageTime(response.getLastTime());
                pref.setMessageBoxId(response.getLastMsgBoxId());
                YYApplication.getInstance().setFriendMsgUnreadNum(response.getFriendMsgUnreadNum());

                ArrayList<MsgBox> listMsgBoxs = response.getListMsgBox();
                // A non-empty reply is saved asynchronously and only then read back, so the
                // database read sees the new rows. An empty reply ends the load and updates the
                // empty state.
                if (listMsgBoxs != null && listMsgBoxs.size() > 0) {
                    // 实现异步保存
                    final YouYuanDb db = YouYuanDb.getInstance();
                    db.saveMessageBoxAsync(listMsgBoxs, new YouYuanDb.ISaveOkListener() {

                        @Override
                        public void onSaveOk() {
                            getMsgBoxList();
                        }
                    });
                } else {
                    onLoad();
                    mActivity.dismissLoadingDialog();
                    showNoDataTips();
                    setEmtyView();
                }
            } else if (object instanceof ArrayList) {
                ArrayList<MsgBox> listMsgBoxs = (ArrayList<MsgBox>) object;
                if (adapter == null) {
                    adapter = new PersonalLetterListAdapter();
                }
                // Page 1 and auto refreshes replace the content; other pages append. For example,
                // with 40 rows loaded, a page 3 read of 20 rows makes lastLoadCount 60.
                if (pageNum == 1 || isAutoRefresh) {// 初始化，将数据清空
                    lastLoadCount = 0;
                    adapter.clearData();
                }
                lastLoadCount += listMsgBoxs.size();
                adapter.setData(listMsgBoxs);
                adapter.notifyDataSetChanged();
                // 显示新消息气泡
                YouYuanDb db = YouYuanDb.getInstance();
                // The unread total is posted for the badge. The one-time dialog also needs the
                // preference flag, Tools.isPay(), a PayMaleCfg, an empty say-hello text, a
                // positive limit reached by the count (for example a limit of 5 and 7 unread) and
                // tab 3000 being current; the flag is then cleared so it shows only once.
                db.getAllUnreadMsgBoxCount(new YouYuanDb.IGetDBCallBack<Integer>() {

                    @Override
                    public void callBack(final Integer count) {
                        EventBusHelper.getDefault().post(new UpdateMsgCountEvent(count));
                        YYPreferences pref = YYPreferences.getInstance();
                        YYApplication application = YYApplication.getInstance();
                        if (LogUtils.DEBUG) {
                            LogUtils.d("显示信多isShowMsgSetSayhelloDialog " + pref.isShowMsgSetSayhelloDialog() + ", isPay " + Tools.isPay());
                        }
                        if (pref.isShowMsgSetSayhelloDialog() && Tools.isPay()) {
                            GetConfigInfoResponse response = application.getConfigInfo();
                            if (response != null) {
                                SayHelloCfg sayCfg = response.getSayHelloCfg();
                                PayMaleCfg cfg = response.getPayMaleCfg();
                                if (LogUtils.DEBUG) {
                                    LogUtils.d("显示信多cfg " + cfg + ", sayCfg " + sayCfg + ", content " + (sayCfg != null ? sayCfg.getContent() : null));
                                }
                                if (cfg != null && (sayCfg == null || StringUtils.isEmpty(sayCfg.getContent()))) {
                                    int maxNum = cfg.getMsgDialogNum();
                                    if (LogUtils.DEBUG) {
                                        LogUtils.d("显示信多maxNum " + maxNum + ", count " + count);
                                    }
                                    if (maxNum > 0 && count >= maxNum) {
                                        DialogCfg dialogCfg = cfg.getMoreMsgDialogCfg();
                                        if (dialogCfg != null) {
                                            String title = dialogCfg.getTitle();
                                            String text = dialogCfg.getText();
                                            String btnText = dialogCfg.getBtnText();
                                            if (LogUtils.DEBUG) {
                                                LogUtils.d("显示信多getCurrentTabId " + (mActivity != null ? mActivity.getCurrentTabId() : null));
                                            }
                                            if (mActivity != null && mActivity.getCurrentTabId() == 3000) {
                                                CustomDialog.getInstance(1, title, text, btnText).show(getChildFragmentManager());
                                                pref.setShowMsgSetSayhelloDialog(false);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                });
                // Load-more is offered only while the database holds more than is shown; for
                // example, totalCount 45 with 40 rows enables it, and 40 with 40 disables it.
                int adapterCount = setEmtyView();
                if (totalCount > adapterCount) {
                    listView.setPullLoadEnable(true);
                    listView.setPullLoadFooterView(true);
                } else {
                    listView.setPullLoadEnable(false);
                    listView.setPullLoadFooterView(false);
                }
                // 添加hello 数据
                showSayHelloCount();
                // 添加新事提醒
                showNewThingMsgCount();
                // 添加问答提醒
                showQAMsgCount();

                onLoad();
                mActivity.dismissLoadingDialog();
                showNoDataTips();
            } else {
                onLoad();
                mActivity.dismissLoadingDialog();
                showNoDataTips();
            }
            // Once a gender 0 user has more than 3 rows, the recommendation footer is removed.
            if (user != null && user.getGender() == 0 && adapter.getCount() > 3) {
                clearRecommendList();
            }
        } else if ("/msg/deleteMsg".equals(apiName)) {
            // Only a reply with isSucceed equal to 1 removes the conversation, first from the
            // database by user id and then from the adapter.
            if (object != null && object instanceof DeleteMsgResponse) {
                DeleteMsgResponse infoDel = (DeleteMsgResponse) object;
                if (infoDel != null && infoDel.getIsSucceed() == 1) {
                    if (delMsgBox != null && delMsgBox.getUserBase() != null) {
                        YouYuanDb db = YouYuanDb.getInstance();
                        String userId = delMsgBox.getUserBase().getId();
                        db.deleteMsgBox(userId, null);
                        if (adapter != null) {
                            adapter.deleteMsgBox(delMsgBox);
                            adapter.notifyDataSetChanged();
                            delMsgBox = null;
                        }
                    }
                }

                mActivity.dismissLoadingDialog();
            }
            // Cleared whatever the outcome, so item clicks work again after any delete reply.
            delMsgBox = null;
        }
        // Called for the database-driven calls as well, which pass the same api name as the server
        // request.
        RequestApiData.getInstance().removeAsyncTask(this, apiName);
    }

    /**
     * 设置空内容提示View
     * 
     */
    private int setEmtyView() {
        int adapterCount = 0;
        if (adapter != null) {
            adapterCount = adapter.getCount();
            if (LogUtils.DEBUG) {
                LogUtils.d("adapterCount " + adapterCount + ", totalCount " + totalCount);
            }
            if (user != null && user.getGender() == 0) {
                if (isAddHeaderView && adapterCount > 0) {
                    listView.removeHeaderView(headerView);
                    isAddHeaderView = !isAddHeaderView;
                }
                listView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            } else {
                if (adapterCount <= 0) {
                    listView.setVisibility(View.GONE);
                    emptyView.setText(getResources().getString(R.string.str_no_personal));
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    listView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                }
            }
        }
        return adapterCount;
    }

    /**
     * 显示无数据提示
     */
    private void showNoDataTips() {
        if (isAddHeaderView) {
            headerView.setVisibility(View.VISIBLE);
        } else {
            if (adapter.getCount() < 1) {
                if (!isAddHeaderView) {
                    headerView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 显示Say Hello数据
     */
    private void showSayHelloCount() {
        UserBase userBase = YYApplication.getInstance().getCurrentUser();
        int gender = 0;
        if (userBase != null) {
            gender = userBase.getGender();
        }
        boolean isOpenHelloLetter = Tools.isOpenHelloLetter();
        if ((1 == gender) && isOpenHelloLetter) {// 男生
            // 显示打招呼信箱
            final YouYuanDb db = YouYuanDb.getInstance();
            db.getAllSayHelloMsgCount(new YouYuanDb.IGetDBCallBack<Integer>() {

                @Override
                public void callBack(final Integer result) {
                    if (LogUtils.DEBUG) {
                        LogUtils.d("lettMsg", "getAllSayHelloMsgCount result " + result);
                    }
                    if (result != null && result > 0) {
                        db.getSayHelloMsgUnreadCount(new YouYuanDb.IGetDBCallBack<Integer>() {

                            @Override
                            public void callBack(Integer result) {
                                // The callback may arrive after the screen has closed, so it stops
                                // when the activity is gone.
                                if (mActivity == null || mActivity.isFinishing()) {
                                    return;
                                }
                                if (adapter == null) {
                                    adapter = new PersonalLetterListAdapter();
                                }
                                if (listView != null && listView.getAdapter() == null) {
                                    listView.setAdapter(adapter);
                                }
                                // Adds or updates a summary row of type 9, which the item click
                                // listener opens as the greeting list.
                                adapter.setDirItem(result, 9, 2);
                                int adapterCount = adapter.getCount();
                                if (LogUtils.DEBUG) {
                                    LogUtils.d("lettMsg", "getSayHelloMsgUnreadCount result " + result + ", adapterCount " + adapterCount);
                                }
                                // A summary row alone is enough to show the list in place of the
                                // empty message.
                                if (adapterCount > 0) {
                                    listView.setVisibility(View.VISIBLE);
                                    emptyView.setVisibility(View.GONE);
                                }
                            }
                        });
                    }
                }
            });

        }
    }

    /**
     * 显示新事数据
     */
    private void showNewThingMsgCount() {
        final YouYuanDb db = YouYuanDb.getInstance();
        db.getAllNewThingMsgCount(new YouYuanDb.IGetDBCallBack<Integer>() {

            @Override
            public void callBack(final Integer result) {
                if (LogUtils.DEBUG) {
                    LogUtils.d("lettMsg", "getAllSayHelloMsgCount result " + result);
                }
                if (result != null && result > 0) {
                    db.getNewthingMsgUnreadCount(new YouYuanDb.IGetDBCallBack<Integer>() {

                        @Override
                        public void callBack(Integer result) {
                            if (mActivity == null || mActivity.isFinishing()) {
                                return;
                            }
                            if (adapter == null) {
                                adapter = new PersonalLetterListAdapter();
                            }
                            if (listView != null && listView.getAdapter() == null) {
                                listView.setAdapter(adapter);
                            }
                            adapter.setDirItem(result, 5, 0);
                            int adapterCount = adapter.getCount();
                            if (LogUtils.DEBUG) {
                                LogUtils.d("lettMsg", "getNewthingMsgUnreadCount result " + result + ", adapterCount " + adapterCount);
                            }
                            if (adapterCount > 0) {
                                listView.setVisibility(View.VISIBLE);
                                emptyView.setVisibility(View.GONE);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * 显示问答数据
     */
    private void showQAMsgCount() {
        final YouYuanDb db = YouYuanDb.getInstance();
        db.getAllQAMsgCount(new YouYuanDb.IGetDBCallBack<Integer>() {

            @Override
            public void callBack(final Integer result) {
                if (LogUtils.DEBUG) {
                    LogUtils.d("lettMsg", "getAllQAMsgCount result " + result);
                }
                if (result != null && result > 0) {
                    db.getQAMsgUnreadCount(new YouYuanDb.IGetDBCallBack<Integer>() {

                        @Override
                        public void callBack(Integer result) {
                            if (mActivity == null || mActivity.isFinishing()) {
                                return;
                            }
                            if (adapter == null) {
                                adapter = new PersonalLetterListAdapter();
                            }
                            if (listView != null && listView.getAdapter() == null) {
                                listView.setAdapter(adapter);
                            }
                            adapter.setDirItem(result, 6, 1);
                            int adapterCount = adapter.getCount();
                            if (LogUtils.DEBUG) {
                                LogUtils.d("lettMsg", "getQAMsgUnreadCount result " + result + ", adapterCount " + adapterCount);
                            }
                            if (adapterCount > 0) {
                                listView.setVisibility(View.VISIBLE);
                                emptyView.setVisibility(View.GONE);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * 添加HeaderView 作为女性 没有联系人时间的情况下
     */
    private void addHeaderView() {
        if (pageNum == 1 && !isAddHeaderView && adapter.getCount() < 1) {
            listView.addHeaderView(headerView);
            isAddHeaderView = isAddHeaderView ? false : true;
        }
    }

    /**
     * In debug builds, the caller's source location is logged from stack frame 1, which helps
     * trace which path triggered a reload.
     */
    private void getMsgBoxList() {
        if (LogUtils.DEBUG) {
            StackTraceElement[] tmpStaTraEle = new Throwable().getStackTrace();
            String flag = tmpStaTraEle[1].getFileName() + "->" + tmpStaTraEle[1].getMethodName() + "->" + tmpStaTraEle[1].getLineNumber() + ":";
            String output = String.format("[%s] %s", flag, "getMsgBoxList ========== ");
            LogUtils.d("getMsgBoxList", output);
        }
        final YouYuanDb db = YouYuanDb.getInstance();
        UserBase userBase = YYApplication.getInstance().getCurrentUser();
        if (userBase != null) {
            boolean isOpenHelloLetter = Tools.isOpenHelloLetter();
            // Chooses between the two query families. For example, gender 2 uses the first branch,
            // gender 1 uses it only when hello letters are enabled, and gender 0 always uses the
            // second branch.
            if (userBase.getGender() != 0 && ((1 != userBase.getGender()) || isOpenHelloLetter)) {
                showSayHelloCount();
                db.getGirlOrdinaryMsgCount(new YouYuanDb.IGetDBCallBack<Integer>() {

                    @Override
                    public void callBack(final Integer result) {
                        if (LogUtils.DEBUG) {
                            LogUtils.d("lettMsg", "getOrdinaryMsgCount result " + result);
                        }
                        if (result != null) {
                            totalCount = result;
                            if (LogUtils.DEBUG) {
                                LogUtils.d("getMsgBoxList 2 getMsgBoxTotalCount " + totalCount + ", pageNum " + pageNum + ", lastLoadCount " + lastLoadCount + ", localPageSize " + localPageSize
                                        + ", isAutoRefresh " + isAutoRefresh);
                            }
                            if (totalCount > 0) {
                                // A normal read takes localPageSize rows at pageNum, while an auto
                                // refresh takes lastLoadCount rows at once, so every row seen
                                // before is reloaded in a single page.
                                db.getGirlAllOrdinaryMsgList(pageNum, isAutoRefresh ? lastLoadCount : localPageSize, new YouYuanDb.IGetDBCallBack<List<MsgBox>>() {

                                    @Override
                                    public void callBack(final List<MsgBox> result) {
                                        // The database list reaches the ArrayList branch of
                                        // onSuccess only if it is an ArrayList; otherwise
                                        // onSuccess just ends the loading state.
                                        onSuccess("/msg/getMsgBoxList", result);
                                        if (isAutoRefresh) {
                                            if (scrollPos != -1 && scrollTop != -1 && listView != null) {
                                                listView.setSelectionFromTop(scrollPos, scrollTop);
                                            }
                                            // pageNum is set to the pages now shown so the next
                                            // load-more goes on from the page reached before the
                                            // refresh. onSuccess has already run with
                                            // isAutoRefresh still set, so it cleared the adapter
                                            // before this point.
                                            pageNum = (lastLoadCount + localPageSize - 1) / localPageSize;
                                            isAutoRefresh = false;
                                        }
                                    }
                                });
                            } else {
                                // A zero count ends the load without calling onSuccess, so the
                                // adapter keeps whatever rows it already had.
                                onLoad();
                                if (mActivity != null) {
                                    mActivity.dismissLoadingDialog();
                                }
                                showNoDataTips();
                            }
                        } else {
                            onLoad();
                            mActivity.dismissLoadingDialog();
                            showNoDataTips();
                        }
                    }
                });
            } else {
                db.getBoyOrdinaryMsgCount(new YouYuanDb.IGetDBCallBack<Integer>() {

                    @Override
                    public void callBack(final Integer result) {
                        if (result != null) {
                            totalCount = result;
                            if (LogUtils.DEBUG) {
                                LogUtils.d("getMsgBoxList 1 getMsgBoxTotalCount " + totalCount + ", pageNum " + pageNum + ", lastLoadCount " + lastLoadCount + ", localPageSize " + localPageSize
                                        + ", isAutoRefresh " + isAutoRefresh);
                            }
                            if (totalCount > 0) {
                                // Same paging rule as the other branch, using the second family of
                                // queries.
                                db.getBoyAllOrdinaryMsgList(pageNum, isAutoRefresh ? lastLoadCount : localPageSize, new YouYuanDb.IGetDBCallBack<List<MsgBox>>() {

                                    @Override
                                    public void callBack(final List<MsgBox> result) {
                                        onSuccess("/msg/getMsgBoxList", result);
                                        if (isAutoRefresh) {
                                            if (scrollPos != -1 && scrollTop != -1 && listView != null) {
                                                listView.setSelectionFromTop(scrollPos, scrollTop);
                                            }
                                            // For example, 45 rows loaded with a page size of 20
                                            // gives (45 + 19) / 20 = 3, so the next load-more asks
                                            // for page 4.
                                            pageNum = (lastLoadCount + localPageSize - 1) / localPageSize;
                                            isAutoRefresh = false;
                                        }
                                    }
                                });
                            } else {
                                // In this branch the loading dialog is dismissed and the pull
                                // state is reset when the count is zero or null.
                                onLoad();
                                if (mActivity != null) {
                                    mActivity.dismissLoadingDialog();
                                }
                            }
                        } else {
                            onLoad();
                            if (mActivity != null) {
                                mActivity.dismissLoadingDialog();
                            }
                        }
                    }
                });
            }
        }

        // The new-thing and question rows are refreshed on every call, whatever the gender and
        // even when there is no current user.
        showNewThingMsgCount();
        showQAMsgCount();
    }

    /**
     * A failure shows the server message and ends the loading state. A failed delete clears the
     * pending item, and a failed list request updates the empty state.
     */
    @Override
    public void onFailure(String apiName, Throwable t, int errorNo, String strMsg) {
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        Tools.showToast(strMsg);
        onLoad();
        RequestApiData.getInstance().removeAsyncTask(this, apiName);

        mActivity.dismissLoadingDialog();
        if ("/msg/deleteMsg".equals(apiName)) {
            delMsgBox = null;
        }

        if ("/msg/getMsgBoxList".equals(apiName)) {
            setEmtyView();
        }
    }

    @Override
    protected boolean isTrace() {
        return false;
    }
}
