/*
 * Shows the server's list of recent contacts in a pull-to-refresh list, and tapping a contact
 * opens that user's space. Every load goes through getRecentContact, which advances pageIndex and
 * picks one of two endpoints from the application's stored unread friend-message count. Both
 * endpoints answer with a GetRecentContactResponse in onSuccess. onSuccess stores totalCount,
 * replaces the adapter data for page 1 or passes later pages to setData, then switches between the
 * list and the empty text and turns pull-up loading on or off. The first time the fragment becomes
 * visible it calls initData, later visibility and UpdateMsgStateEvent restart from page 1, and the
 * event-bus registration lasts from onCreate to onDestroy.
 */
package com.app.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.app.R;
import com.app.YYApplication;
import com.app.api.RequestApiData;
import com.app.event.UpdateMsgStateEvent;
import com.app.model.Contact;
import com.app.model.UserBase;
import com.app.model.request.GetFriendMsgRequest;
import com.app.model.request.GetRecentContactRequest;
import com.app.model.response.GetRecentContactResponse;
import com.app.ui.YYBaseActivity;
import com.app.ui.activity.MemberSpaceActivity;
import com.app.ui.adapter.RecentlyContactAdapter;
import com.app.util.EventBusHelper;
import com.app.util.Tools;
import com.wbtech.ums.UmsAgent;
import com.yy.ui.fragment.MyFragment;
import com.yy.util.LogUtils;
import com.yy.util.date.DateUtils;
import com.yy.util.net.NewHttpResponeCallBack;
import com.yy.util.string.StringUtils;
import com.yy.widget.pullrefresh.PullRefreshListView;

import java.util.ArrayList;

/**
 * @说明 最近联系人
 */
public class RecentlyContactFragment extends MyFragment implements PullRefreshListView.IXListViewListener, NewHttpResponeCallBack {
    /**
     * Host activity cast in onCreate; it shows the loading dialogs, gives resources, and its
     * isFinishing state gates both network callbacks.
     */
    private YYBaseActivity mContext;

    private TextView msgEmptyView;

    /**
     * Kept across view recreation so the layout is inflated only once; onCreateView detaches it
     * from any previous parent first, because Android refuses to add a view that already has a
     * parent.
     */
    private View rootView;

    private PullRefreshListView listView;

    private RecentlyContactAdapter adapter;

    //每页个数
    private int pageSize = 20;

    //当前页码，请求前自增
    private int pageIndex = 0;

    //总记录数
    private int totalCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = (YYBaseActivity) getActivity();
        // Paired with unregister in onDestroy so onEventMainThread gets UpdateMsgStateEvent only
        // while the fragment exists.
        EventBusHelper.getDefault().register(this);
    }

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

    private void initView() {
        if (listView == null) {
            listView = (PullRefreshListView) rootView.findViewById(R.id.list_view);
        }
        listView.setPullRefreshEnable(true);
        // Pull-up loading starts off; onSuccess turns it on only when the server total exceeds the
        // rows the adapter holds.
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);
        listView.setDivider(null);

        //点击事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UmsAgent.onCBtn(mContext, "listItemClick");
                // Only Contact items open a member space; any position whose item is some other
                // type is ignored.
                Object object = parent.getItemAtPosition(position);
                if (object instanceof Contact) {
                    Contact contact = (Contact) object;
                    UserBase user = contact.getUserBase();
                    Intent intent = new Intent(mContext, MemberSpaceActivity.class);
                    intent.putExtra("userBase", user);
                    startActivity(intent);
                }
            }

        });

        msgEmptyView = (TextView) rootView.findViewById(R.id.msg_empty);
    }

    @Override
    protected void onVisible(boolean isInit) {
        // The first visibility builds the adapter and shows a dialog; later ones reload page 1
        // without a dialog.
        if (isInit) {
            initData();
        } else {
            onRefresh(false);
        }
    }

    private void initData() {
        if (adapter == null) {
            adapter = new RecentlyContactAdapter(mContext);
        }
        // The adapter is attached before the first request so onSuccess always has an adapter to
        // fill.
        listView.setAdapter(adapter);
        mContext.showLoadingDialog("获取联系人中...");
        getRecentContact();
    }

    private void getRecentContact() {
        // Incremented before the request, so a reset to 0 asks for page 1; e.g. a refresh takes 0
        // to 1, then a load-more takes 1 to 2.
        pageIndex++;
        // -1 selects the recent-contact endpoint and any other value selects the friend-message
        // endpoint; onSuccess overwrites this count from each response, so the last response
        // decides the next call.
        if (YYApplication.getInstance().getFriendMsgUnreadNum() == -1) {
            RequestApiData.getInstance().getRecentContact(new GetRecentContactRequest(pageIndex, pageSize),
                    GetRecentContactResponse.class, this);
        } else {
            RequestApiData.getInstance().getFriendMsg(new GetFriendMsgRequest(pageIndex, pageSize), GetRecentContactResponse.class, this);
        }
    }

    /**
     * 刷新数据
     *
     * @param isShowLoading 是否展示loading框
     */
    public void onRefresh(boolean isShowLoading) {
        // Calls within 1000 ms of the previous accepted one are dropped, and only the refresh
        // spinner is stopped so the header does not stay open.
        if (!Tools.isFastDoubleClick(1000)) {
            if (isShowLoading && mContext != null)
                mContext.showLoadingDialog("正在获取最近联系人");
            // Resetting to 0 makes the next request page 1, which onSuccess treats as a full
            // replacement.
            pageIndex = 0;
            getRecentContact();
        } else if (listView != null) {
            listView.stopRefresh();
        }
    }

    @Override
    public void onRefresh() {
        onRefresh(false);
    }

    @Override
    public void onLoadMore() {
        // Needs the adapter from initData. It fetches the next page only while rows are missing:
        // total 45 with 40 rows loads page 2, and total 40 with 40 rows only closes the footer.
        if (totalCount > adapter.getCount()) {
            if (!Tools.isFastDoubleClick(500)) {//判断是否重复点击，假设重复点击就不做操作
                getRecentContact();
            }
        } else {
            onLoadComplete();
        }
    }

    private void onLoadComplete() {
        listView.stopRefresh();
        listView.stopLoadMore();

        // Stamps the pull header with the current time as the last refresh.
        listView.setRefreshTime(DateUtils.getNowDateFormat("yyyy-MM-dd HH:mm"));
    }

    @Override
    public void onResponeStart(String apiName) {

    }

    @Override
    public void onLoading(String apiName, long count, long current) {

    }

    @Override
    public void onSuccess(String apiName, Object object) {
        // Responses that arrive after the activity has gone or is finishing are dropped before any
        // view is touched.
        if (mContext == null || mContext.isFinishing()) {
            return;
        }

        if (object instanceof GetRecentContactResponse) {
            GetRecentContactResponse response = (GetRecentContactResponse) object;
            totalCount = response.getTotalCount();
            ArrayList<Contact> arrayList = response.getListContact();
            if (adapter != null && arrayList != null) {
                // pageIndex is 1 only after a refresh or the first load, so that page replaces the
                // rows and later pages go to setData.
                if (pageIndex == 1) {
                    adapter.onRefreshUpData(arrayList);
                } else {
                    adapter.setData(arrayList);
                }
                adapter.notifyDataSetChanged();
            }
            // The stored count decides the endpoint that getRecentContact uses next.
            YYApplication.getInstance().setFriendMsgUnreadNum(response.getFriendMsgUnreadNum());
        }

        // A total of zero or less hides the list; the click listener is cleared so a retry handler
        // left by onFailure no longer fires.
        if (totalCount < 1) {
            listView.setPullLoadEnable(false);
            listView.setVisibility(View.GONE);
            if (msgEmptyView != null && mContext != null) {
                msgEmptyView.setText(mContext.getResources().getString(R.string.str_no_recent_contact));
                msgEmptyView.setOnClickListener(null);
                msgEmptyView.setVisibility(View.VISIBLE);
            }
        } else {
            listView.setVisibility(View.VISIBLE);
            if (msgEmptyView != null) {
                msgEmptyView.setVisibility(View.GONE);
            }
            if (adapter != null && listView != null) {
                // E.g. total 20 with 20 rows held turns pull-up off, and total 21 turns it on.
                if (totalCount <= adapter.getCount()) {
                    listView.setPullLoadEnable(false);
                } else {
                    listView.setPullLoadEnable(true);
                }
            }
        }

        // Runs for every success, whatever the response type, so the header and footer never stay
        // spinning.
        onLoadComplete();

        if (mContext != null) {
            mContext.dismissLoadingDialog();
        }

    }

    @Override
    public void onFailure(String apiName, Throwable t, int errorNo, String strMsg) {
        // Nothing is handled if the activity is finishing or the list was never created.
        if (mContext != null && !mContext.isFinishing() && listView != null) {
            listView.stopRefresh();
            listView.loadMoreFailed();

            // Shows the server's message when there is one, otherwise a fixed failure text.
            if (!StringUtils.isEmpty(strMsg)) {
                Tools.showToast(strMsg);
            } else {
                Tools.showToast("获取最近联系人数据失败！" + (LogUtils.DEBUG ? "：" + strMsg : ""));
            }

            listView.setPullLoadEnable(false);

            if (mContext != null) {
                mContext.dismissLoadingDialog();
            }
            /**10002表示网络出错**/
            if (errorNo == 10002) {
                // The tap-to-retry view replaces the list only when no rows are loaded; with rows
                // already present, only the toast appears. A retry tap still passes the 1000 ms
                // guard in onRefresh.
                if (adapter != null && adapter.getCount() < 1) {
                    listView.setPullLoadEnable(false);
                    listView.setVisibility(View.GONE);
                    if (msgEmptyView != null && mContext != null) {
                        msgEmptyView.setText(mContext.getResources().getString(R.string.net_error_click));
                        msgEmptyView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onRefresh();
                            }
                        });
                        msgEmptyView.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /***
     * @Description 将ListView中的数据移到顶部
     */
    public void listTopAction() {
        if (listView != null) {
            // Jumps to the first row without animation.
            listView.setSelection(0);
        }
    }

    /***
     * @param event
     * @Description 接受事件，根据事件刷新列表
     */
    public void onEventMainThread(UpdateMsgStateEvent event) {
        if (event != null) {
            // Refreshes only when the event's flag is true and initData has already created the
            // adapter.
            if (event.getTemp() && adapter != null) {
                onRefresh();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.getDefault().unregister(this);
    }

}
