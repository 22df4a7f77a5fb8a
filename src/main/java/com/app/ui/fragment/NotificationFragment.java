/*
 * Lists the user's notices in a pull-to-refresh list, loading pages of pageSize from the server,
 * and lets a long press delete a notice after confirmation. onVisible triggers the first load
 * once, onRefresh restarts from page 1, and onLoadMore fetches the next page while the server
 * total exceeds what the adapter holds. Load and delete requests report back through the same
 * onSuccess and onFailure callbacks, keyed by method name. Each success decides again whether the
 * list or the empty message is shown and whether load-more is enabled, by comparing totalCount
 * with the adapter count.
 */
package com.app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.app.R;
import com.app.api.RequestApiData;
import com.app.model.Notice;
import com.app.model.request.DelNoticeRequest;
import com.app.model.request.GetMsgNoticeRequest;
import com.app.model.response.DelNoticeResponse;
import com.app.model.response.GetMsgNoticeResponse;
import com.app.ui.YYBaseActivity;
import com.app.ui.adapter.NotificationAdapter;
import com.app.util.Tools;
import com.app.widget.dialog.CommonDiaLog;
import com.wbtech.ums.UmsAgent;
import com.yy.ui.fragment.MyFragment;
import com.yy.util.LogUtils;
import com.yy.util.date.DateUtils;
import com.yy.util.net.NewHttpResponeCallBack;
import com.yy.util.string.StringUtils;
import com.yy.widget.pullrefresh.PullRefreshListView;

import java.util.ArrayList;

public class NotificationFragment extends MyFragment implements PullRefreshListView.IXListViewListener, NewHttpResponeCallBack {

    private PullRefreshListView listView;
    private NotificationAdapter adapter;
    /**
     * Inflated once and reused across onCreateView calls; onDestroy drops it.
     */
    private View rootView;
    private int pageSize = 20;
    /**
     * Last page requested. getMsgNotice increments it before sending, so 0 means the next request
     * asks for page 1.
     */
    private int pageIndex = 0;
    /**
     * Server total, decremented on each successful delete so the load-more check stays in step
     * with the adapter.
     */
    private int totalCount = 0;
    private YYBaseActivity mContext;
    /**
     * Id of the notice whose delete is in flight, read back when the delete succeeds.
     */
    private long noticeId = -1;
    private TextView msgEmptyView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = (YYBaseActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.notification_layout, container, false);
        }
        // A reused view may still be attached to its previous container, and a View can have only
        // one parent, so it is detached before being returned.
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
        // Loading more stays off until a response shows the server holds more notices than are
        // loaded.
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);
        listView.setDivider(null);

        msgEmptyView = (TextView) rootView.findViewById(R.id.msg_empty);

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           int position, final long id) {
                // Only Notice items open the delete dialog; returning true consumes the long press
                // either way.
                final Object object = parent.getAdapter().getItem(position);
                if (object instanceof Notice) {
                    CommonDiaLog.newInstance(16, "", new CommonDiaLog.DialogListener() {
                        @Override
                        public void onClickOk() {
                            delNotice((Notice) object);
                            UmsAgent.onCBtn(getActivity(), "deleteBtnClick");
                        }

                        @Override
                        public void onClickCancal() {
                        }
                    }).show(getFragmentManager());
                }
                return true;
            }
        });
    }

    @Override
    protected boolean isTrace() {
        return false;
    }

    @Override
    protected void onVisible(boolean isInit) {
        // Data is loaded only on the first visibility, not each time the fragment is shown again.
        if (isInit) {
            initData();
        }
    }

    private void initData() {
        if (adapter == null) {
            adapter = new NotificationAdapter(getActivity());
            adapter.setFragment(this);
            listView.setAdapter(adapter);
        }
        onRefresh();
    }

    /**
     * 获取消息数据
     */
    private void getMsgNotice() {
        // Incrementing first means the request carries the new page number; for example, after
        // onRefresh resets it to 0, this asks for page 1.
        pageIndex++;
        RequestApiData.getInstance().getMsgNotice(new GetMsgNoticeRequest(pageIndex, pageSize), GetMsgNoticeResponse.class, this);
    }

    /**
     * 删除通知
     */
    public void delNotice(Notice notice) {
        mContext.showLoadingDialog("删除通知中...");
        noticeId = notice.getId();
        RequestApiData.getInstance().delNotice(new DelNoticeRequest(String.valueOf(noticeId)), DelNoticeResponse.class, this);
    }

    @Override
    public void onRefresh() {

        // When Tools.isFastDoubleClick(1000) reports a repeat, no request is sent, and the refresh
        // indicator is stopped so it does not keep spinning with no request behind it.
        if (!Tools.isFastDoubleClick(1000l)) {
            pageIndex = 0;
            getMsgNotice();
        } else if (listView != null) {
            listView.stopRefresh();
        }
    }

    @Override
    public void onLoadMore() {
        // For example, with totalCount 45 and 40 notices loaded, the third page is requested; once
        // the counts are equal, nothing is sent.
        if (totalCount > adapter.getCount()) {
            getMsgNotice();
        }
    }

    @Override
    public void onResponeStart(String method) {
        if ("/msg/getMsgNotice".equals(method)) {
            if (mContext != null) {
                mContext.showLoadingDialog("正在加载数据");
            }
        }

    }

    @Override
    public void onLoading(String method, long count, long loading) {
    }

    @Override
    public void onSuccess(String method, Object obj) {
        // Responses that arrive after the activity is gone or finishing are ignored.
        if (mContext != null && !mContext.isFinishing()) {
            // Recreates the adapter if it was cleared, so the updates below always have a target.
            if (adapter == null) {
                adapter = new NotificationAdapter(getActivity());
                adapter.setFragment(this);
                if (listView == null) {
                    listView = (PullRefreshListView) rootView.findViewById(R.id.list_view);
                }
                listView.setAdapter(adapter);
            }

            if ("/msg/getMsgNotice".equals(method)) {
                if (obj instanceof GetMsgNoticeResponse) {
                    GetMsgNoticeResponse response = (GetMsgNoticeResponse) obj;
                    totalCount = response.getTotalCount();
                    ArrayList<Notice> listNotice = response.getListNotice();
                    if (listNotice != null) {
                        // Page 1 goes to onRefreshUpData and later pages to setData.
                        if (pageIndex == 1) {
                            adapter.onRefreshUpData(listNotice);
                        } else {
                            adapter.setData(listNotice);
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
                if (LogUtils.DEBUG) {
                    LogUtils.e("onSuccess adapter.getCount() = " + adapter.getCount() + ", totalCount = " + totalCount);
                }
                onLoadComplete();

            } else if ("/msg/delNotice".equals(method)) {
                if (obj instanceof DelNoticeResponse) {
                    DelNoticeResponse response = (DelNoticeResponse) obj;
                    int isSucceed = response.getIsSucceed();
                    if (isSucceed == 1) {
                        if (adapter != null) {
                            // The notice id saved by delNotice picks the row to update.
                            adapter.upDataItem(noticeId);
                            adapter.notifyDataSetChanged();
                            totalCount--;
                        }
                    } else {
                        Tools.showToast("删除通知失败！");
                    }
                }
            }

            // Runs after both methods. An empty adapter swaps the list for the no-notice message;
            // otherwise load-more is enabled only while totalCount exceeds the loaded count.
            if (adapter.getCount() < 1) {//无数据显示空
                listView.setPullLoadEnable(false);
                listView.setVisibility(View.GONE);
                msgEmptyView.setText(getActivity().getResources().getString(R.string.str_no_notice));
                msgEmptyView.setOnClickListener(null);
                msgEmptyView.setVisibility(View.VISIBLE);
            } else {
                listView.setVisibility(View.VISIBLE);
                msgEmptyView.setVisibility(View.GONE);
                if (totalCount <= adapter.getCount()) {
                    listView.setPullLoadEnable(false);
                } else {
                    listView.setPullLoadEnable(true);
                }
            }

            mContext.dismissLoadingDialog();
        }
    }


    /**
     * 刷新完成。
     */
    private void onLoadComplete() {
        // Ends both indicators and stamps the refresh time in yyyy-MM-dd HH:mm form.
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime(DateUtils.getNowDateFormat("yyyy-MM-dd HH:mm"));
    }

    @Override
    public void onFailure(String method, Throwable error, int errCode, String desc) {
        if (mContext != null && !mContext.isFinishing()) {
            String temp = "";
            if ("/msg/getMsgNotice".equals(method)) {
                listView.stopRefresh();
                listView.loadMoreFailed();
                listView.setPullLoadEnable(false);
                temp = "获取通知数据失败！";
                // With error code 10002 and nothing loaded, the empty message becomes a
                // tap-to-retry that calls onRefresh.
                if (errCode == 10002 && adapter != null && adapter.getCount() < 1) {
                    listView.setPullLoadEnable(false);
                    listView.setVisibility(View.GONE);
                    msgEmptyView.setText(getActivity().getResources().getString(R.string.net_error_click));
                    msgEmptyView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onRefresh();
                        }
                    });
                    msgEmptyView.setVisibility(View.VISIBLE);
                }

            } else if ("/msg/delNotice".equals(method)) {
                temp = "删除通知失败！";
            }

            // The server's description is preferred; the local message is shown only when that
            // description is empty.
            if (!StringUtils.isEmpty(desc)) {
                Tools.showToast(desc);
            } else {
                Tools.showToast(temp + (LogUtils.DEBUG ? "：" + desc : ""));
            }

            mContext.dismissLoadingDialog();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the adapter's reference to this fragment, then drops the list, activity and root
        // view references.
        if (adapter != null) {
            adapter.setFragment(null);
            adapter = null;
        }
        if (listView != null) {
            listView = null;
        }

        if (mContext != null) {
            mContext = null;
        }

        if (rootView != null) {
            rootView = null;
        }
    }

    /**
     * Scrolls the list back to its first row.
     */
    public void listTopAction() {
        if (listView != null) {
            listView.setSelection(0);
        }
    }
}
