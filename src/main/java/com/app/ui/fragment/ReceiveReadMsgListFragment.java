/*
 * Lists the message boxes that the local database reports as read, twenty per page, and opens a
 * conversation when one is tapped. Creating the view reads the total count, showing a custom empty
 * layout when it is zero, and loads page one behind a loading dialog. onRefresh and onLoadMore
 * reuse index, size and total to reload page one or fetch the next page. Every result goes through
 * setResult, which updates the adapter, posts the unread count and ends the pull animations. A
 * RefreshMsgBoxEvent and each onStop both reload page one.
 */
package com.app.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.R;
import com.app.db.YouYuanDb;
import com.app.event.RefreshMsgBoxEvent;
import com.app.event.UpdateMsgCountEvent;
import com.app.model.MsgBox;
import com.app.model.UserBase;
import com.app.ui.YYBaseActivity;
import com.app.ui.activity.MessageContentActivity;
import com.app.ui.adapter.ReceiveNewThingListAdapter;
import com.app.util.EventBusHelper;
import com.app.util.Tools;
import com.wbtech.ums.UmsAgent;
import com.yy.util.LogUtils;
import com.yy.widget.pullrefresh.PullRefreshListView;

import java.util.List;

@SuppressLint("ValidFragment")
public class ReceiveReadMsgListFragment extends Fragment implements
        PullRefreshListView.IXListViewListener {

    public ReceiveReadMsgListFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy, so events are received for the fragment's whole
        // lifetime.
        EventBusHelper.getDefault().register(this);
        // Held so the loading dialog can be shown and dismissed from the database callbacks.
        mActivity = (YYBaseActivity) getActivity();
    }

    public void onEventMainThread(RefreshMsgBoxEvent event) {
        if (event != null) {
            onRefresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.getDefault().unregister(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Reloads from page one each time the fragment stops.
        onRefresh();
    }

    private ReceiveNewThingListAdapter adapter;
    private PullRefreshListView listView;
    private View rootView;
    /**
     * index is the 1-based page, size is 20 rows, and total is the read-message count from the
     * database; load-more runs only while fewer than total rows are shown.
     */
    private int index = 1, size = 20, total = 0;
    private YouYuanDb db;
    private LinearLayout msgEmptyViewLayout;
    private YYBaseActivity mActivity;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated once and reused; the same layout is reconfigured later by initView and
        // showEmptyView.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.receive_say_hello_list_layout,
                    container, false);
        }
        // The view is reused, so detach it from its previous parent first
        ViewGroup viewParent = (ViewGroup) rootView.getParent();
        if (viewParent != null) {
            viewParent.removeView(rootView);
        }
        initView();
        return rootView;
    }

    private void initView() {
        msgEmptyViewLayout = (LinearLayout) rootView.findViewById(R.id.msg_empty_layout);
        listView = (PullRefreshListView) rootView.findViewById(R.id.list_view);
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);
        listView.setDivider(null);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                UmsAgent.onCBtn(getActivity(), "listItemClick");
                Object item = parent.getAdapter().getItem(position);
                if (item instanceof MsgBox) {
                    MsgBox msgBox = (MsgBox) item;
                    UserBase userBase = msgBox.getUserBase();
                    // A box without a user opens nothing.
                    if(userBase!=null){
                        // When the box's isPerfect value is 2 and Tools.isGirlPay() is false, the
                        // user is flagged with setIsLock(1) before being passed to the
                        // conversation screen; this changes the same object that the list item
                        // holds.
                        if(msgBox.getIsPerfect() == 2 && !Tools.isGirlPay()){
                            userBase.setIsLock(1);
                        }
                        Intent intent = new Intent();
                        intent.putExtra("userBase", userBase);
                        intent.setClass(getActivity(), MessageContentActivity.class);
                        intent.putExtra("msgBox", msgBox);
                        startActivity(intent);
                    }
                }
            }
        });
        if (adapter == null) {
            adapter = new ReceiveNewThingListAdapter(getActivity());
        }
        listView.setAdapter(adapter);
        db = YouYuanDb.getInstance();
        // When the count is 0, showEmptyView runs, and it takes effect only if the adapter has no
        // rows at that moment.
        db.getGirlReadMsgCount(new YouYuanDb.IGetDBCallBack<Integer>() {
            @Override
            public void callBack(Integer result) {
                total = result.intValue();
                if(LogUtils.DEBUG)
                    LogUtils.d("setResultData callBack getCount " + adapter.getCount() + ", total " + total);
                if (total == 0) {
                    showEmptyView();
                }
            }
        });

        // The dialog is shown inside the callback and setResult closes it straight away, so it
        // covers only the adapter update.
        db.getGirlAllReadMsgList(index, size, new YouYuanDb.IGetDBCallBack<List<MsgBox>>() {
            @Override
            public void callBack(List<MsgBox> result) {
                if (mActivity != null)
                    mActivity.showLoadingDialog("正在加载...");
                setResult(result);
            }
        });
    }

    @Override
    public void onRefresh() {
        index = 1;
        getNewThing();
    }

    @Override
    public void onLoadMore() {
        if (!Tools.isFastDoubleClick()) {
            // Example: with total 50 and 40 rows shown, index goes from 2 to 3 and the third page
            // is requested; once 50 rows are shown, nothing is requested.
            if (adapter != null && adapter.getCount() < total) {
                index++;
                getNewThing();
            }
        }
    }

    /**
     * Shared by first load, refresh and load-more. Page one clears the adapter first, and later
     * pages are passed to setData as they arrive. A null or empty result leaves the rows and views
     * unchanged but still closes the dialog and stops the pull animations.
     */
    private void setResult(List<MsgBox> result) {
        if (null != result && result.size() > 0) {
            if (index == 1) {
                adapter.clearData();
            }
            adapter.setData(result);
            adapter.notifyDataSetChanged();
            if (LogUtils.DEBUG)
                LogUtils.d("setResultData getCount " + adapter.getCount() + ", total " + total);
            YouYuanDb db = YouYuanDb.getInstance();
            // The unread count is read again after every change of rows and posted as
            // UpdateMsgCountEvent.
            db.getAllUnreadMsgBoxCount(new YouYuanDb.IGetDBCallBack<Integer>() {
                @Override
                public void callBack(Integer cout) {
                    EventBusHelper.getDefault().post(new UpdateMsgCountEvent(cout));
                }
            });
            if (listView != null) {
                // Hides the empty layout whenever rows arrive, undoing showEmptyView.
                msgEmptyViewLayout.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                // Load-more is enabled only while fewer than total rows are shown: for example, 20
                // of 35 enables it and 35 of 35 disables it.
                if (adapter.getCount() >= total) {
                    listView.setPullLoadEnable(false);
                } else {
                    listView.setPullLoadEnable(true);
                }
            }
        }
        if (mActivity != null)
            mActivity.dismissLoadingDialog();
        onLoad();
    }

    private void getNewThing() {
        db.getGirlAllReadMsgList(index, size, new YouYuanDb.IGetDBCallBack<List<MsgBox>>() {
            @Override
            public void callBack(List<MsgBox> result) {
                setResult(result);
            }
        });
    }

    private void onLoad() {
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    /**
     * Reconfigures the shared empty layout for read messages by hiding the icon and button and
     * replacing the text; it does nothing if the adapter already holds rows.
     */
    private void showEmptyView() {
        if (adapter.getCount() < 1) {
            msgEmptyViewLayout.setVisibility(View.VISIBLE);

            ImageView msgEmptyIcon = (ImageView) rootView.findViewById(R.id.msg_empty_icon);
            msgEmptyIcon.setVisibility(View.GONE);

            Button btnSearch = (Button) rootView.findViewById(R.id.btn_perfect_msg);
            btnSearch.setVisibility(View.GONE);

            TextView msgEmptyTextView = (TextView) rootView.findViewById(R.id.msg_empty);
            msgEmptyTextView.setText("暂无已读消息");

            listView.setVisibility(View.GONE);
        }
    }




}
