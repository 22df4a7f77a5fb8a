/*
 * Lists received greeting message boxes in pages and opens the sender's member space when one is
 * tapped, marking that user's messages read. Creating the view reads the total count and page one,
 * which setResultData shows. Later refreshes and load-more go through getSayHelloMsgList and
 * setResult, using the shared index, size and total fields. A RefreshMsgBoxEvent and each onStop
 * both reload page one.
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
import android.widget.TextView;

import com.app.R;
import com.app.YYApplication;
import com.app.db.YouYuanDb;
import com.app.event.RefreshMsgBoxEvent;
import com.app.event.UpdateMsgCountEvent;
import com.app.model.MsgBox;
import com.app.model.UserBase;
import com.app.ui.activity.MemberSpaceActivity;
import com.app.ui.activity.ReceiveSayHelloListActivity;
import com.app.ui.adapter.ReceiveSayHelloListAdapter;
import com.app.util.EventBusHelper;
import com.app.util.Tools;
import com.wbtech.ums.UmsAgent;
import com.yy.widget.pullrefresh.PullRefreshListView;

import java.util.List;

@SuppressLint("ValidFragment")
public class ReceiveSayHelloListFragment extends Fragment implements
		PullRefreshListView.IXListViewListener {

	public ReceiveSayHelloListFragment() {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Paired with unregister in onDestroy.
		EventBusHelper.getDefault().register(this);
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
		// Reloads page one each time the fragment stops.
		onRefresh();
	}

	private ReceiveSayHelloListAdapter adapter;
	private PullRefreshListView listView;
	private View rootView;
	/**
	 * index is the 1-based page, size is 20 rows per page, and total is the greeting count read
	 * from the database.
	 */
	private int index = 1, size = 20, total = 0;
	private YouYuanDb db;
	private TextView msgEmptyView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated once and kept, so the adapter and its rows survive view recreation.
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
		msgEmptyView = (TextView) rootView.findViewById(R.id.msg_empty);
		listView = (PullRefreshListView) rootView.findViewById(R.id.list_view);
		listView.setPullRefreshEnable(false);
		// Load-more starts enabled here, and setResultData can only turn it off.
		listView.setPullLoadEnable(true);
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
					// Built with the application instance as context; the member space screen
					// receives the box and user and is told not to show its praise button.
					Intent intent = new Intent(YYApplication.getInstance(),
							MemberSpaceActivity.class);
					intent.putExtra("userBase", userBase);
					intent.putExtra("msgBox", msgBox);
					intent.putExtra("ShowSpacePraiseButton", false);
					intent.putExtra("from", "messageChat");
					startActivity(intent);
					YouYuanDb db = YouYuanDb.getInstance();
					// Marked read right after starting the activity; a box without a user is
					// skipped.
					if (userBase != null) {
						db.setRead(userBase.getId());
					}
				}
			}
		});
		if (adapter == null) {
			// The adapter is given the host activity cast to ReceiveSayHelloListActivity, so the
			// fragment must be hosted by that activity.
			adapter = new ReceiveSayHelloListAdapter((ReceiveSayHelloListActivity)getActivity());
		}
		listView.setAdapter(adapter);
		db = YouYuanDb.getInstance();
		db.getAllSayHelloMsgCount(new YouYuanDb.IGetDBCallBack<Integer>() {
			@Override
			public void callBack(Integer result) {
				total = result.intValue();
			}
		});
		// Reset before the first query because, when the view is recreated, the field still holds
		// the last page number from earlier paging.
		index = 1;
		db.getAllSayHelloMsgList(index, size,
				new YouYuanDb.IGetDBCallBack<List<MsgBox>>() {
					@Override
					public void callBack(List<MsgBox> result) {
						setResultData(result);
					}
				});
	}

	/**
	 * Handles only the first load. It replaces the adapter rows, turns load-more off once all rows
	 * are shown (for example, 12 rows of total 12), and shows the empty message if nothing is
	 * listed.
	 */
	private void setResultData(List<MsgBox> result) {
		if (null != result && result.size() > 0) {
			adapter.clearData();
			adapter.setData(result);
			adapter.notifyDataSetChanged();
			if (listView != null) {
				if (adapter.getCount() >= total) {
					listView.setPullLoadEnable(false);
				}
			}
		}
		if (adapter.getCount() < 1) {
			msgEmptyView.setText(R.string.str_no_receive_say_hell);
			msgEmptyView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onRefresh() {
		index = 1;
		getSayHelloMsgList();

	}

	@Override
	public void onLoadMore() {
		if (!Tools.isFastDoubleClick()) {
			// With total 30 and 20 rows shown, index becomes 2 and the second page is requested.
			if (adapter != null && adapter.getCount() < total) {
				index++;
				getSayHelloMsgList();
			}
		}
	}

	private void getSayHelloMsgList() {
		db.getAllSayHelloMsgList(index, size, new YouYuanDb.IGetDBCallBack<List<MsgBox>>(){

			@Override
			public void callBack(List<MsgBox> result) {
				setResult(result);
			}
		});
	}

	/**
	 * Page one clears the adapter before adding, and later pages are passed to setData as they
	 * arrive. Arriving rows also hide the empty message and repost the unread count; an empty
	 * result only stops the pull animations.
	 */
	private void setResult(List<MsgBox> result) {
		if (null != result && result.size() > 0) {
			if (index == 1) {
				adapter.clearData();
			}
			adapter.setData(result);
			adapter.notifyDataSetChanged();
			msgEmptyView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			YouYuanDb db = YouYuanDb.getInstance();
			db.getAllUnreadMsgBoxCount(new YouYuanDb.IGetDBCallBack<Integer>() {
				@Override
				public void callBack(Integer cout) {
					EventBusHelper.getDefault().post(new UpdateMsgCountEvent(cout));
				}
			});
			if (listView != null) {
				if (adapter.getCount() >= total) {
					listView.setPullLoadEnable(false);
				} else {
					listView.setPullLoadEnable(true);
				}
			}
		}
		onLoad();
	}

	/**
	 * Stops both pull states, since either one could have started the request.
	 */
	private void onLoad() {
		listView.stopRefresh();
		listView.stopLoadMore();
	}
	
}
