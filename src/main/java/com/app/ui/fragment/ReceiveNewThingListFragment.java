package com.app.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.TextView;

import com.app.R;
import com.app.db.YouYuanDb;
import com.app.db.YouYuanDb.IGetDBCallBack;
import com.app.event.RefreshMsgBoxEvent;
import com.app.event.UpdateMsgCountEvent;
import com.app.model.MsgBox;
import com.app.model.UserBase;
import com.app.ui.activity.MessageContentActivity;
import com.app.ui.adapter.ReceiveNewThingListAdapter;
import com.app.util.EventBusHelper;
import com.app.util.Tools;
import com.wbtech.ums.UmsAgent;
import com.yy.widget.pullrefresh.PullRefreshListView;
import com.yy.widget.pullrefresh.PullRefreshListView.IXListViewListener;

import java.util.List;

@SuppressLint("ValidFragment")
public class ReceiveNewThingListFragment extends Fragment implements IXListViewListener {

	private PullRefreshListView listView;
	private ReceiveNewThingListAdapter adapter;
	private int index = 1;
	private int size = 20;
	private int total = 0;
	private View rootView;
	private TextView msgEmptyView;
	private YouYuanDb db;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBusHelper.getDefault().register(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated view is kept across view recreation, so it must be detached from any old
		// parent before being returned again or adding it would fail.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.receive_say_hello_list_layout, container, false);
		}
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		initView();
		return rootView;
	}

	private void initView() {
		msgEmptyView = (TextView) rootView.findViewById(R.id.msg_empty);
		listView = (PullRefreshListView) rootView.findViewById(R.id.list_view);
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(this);
		listView.setDivider(null);
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				UmsAgent.onCBtn(getActivity(), "listItemClick");
				Object object = parent.getAdapter().getItem(position);
				if (object instanceof MsgBox) {
					MsgBox msgBox = (MsgBox) object;
					UserBase userBase = msgBox.getUserBase();
					if (userBase != null) {
						// For an entry whose perfect flag is 2, the user is marked locked unless
						// Tools.isGirlPay() holds; this mutates the UserBase held by the list
						// item.
						if(msgBox.getIsPerfect() == 2){
							if(!Tools.isGirlPay()){
								userBase.setIsLock(1);
							}
						}
						Intent intent = new Intent();
						intent.putExtra("userBase", userBase);
						intent.setClass(getActivity(), MessageContentActivity.class);
						intent.putExtra("msgBox",msgBox);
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
		// Count and first page are requested independently; if the page callback runs before the
		// count arrives, total is still 0 and the check in setResultData switches loading off.
		db.getAllNewThingMsgCount(new IGetDBCallBack<Integer>() {

			@Override
			public void callBack(Integer result) {
				total = result;
			}
		});
		db.getNewthingMsgList(index, size, new IGetDBCallBack<List<MsgBox>>() {

			@Override
			public void callBack(List<MsgBox> result) {
				setResultData(result);
			}
		});
	}
	
	private void setResultData(List<MsgBox> result) {
		// An empty or null first page leaves the adapter unchanged, so the empty text only appears
		// when nothing was shown before.
		if (result != null && result.size() > 0) {
			adapter.setData(result);
			adapter.notifyDataSetChanged();
			if (listView != null) {
				if (adapter.getCount() >= total) {
					listView.setPullLoadEnable(false);
				}
			}
		}
		if (adapter.getCount() < 1) {
			msgEmptyView.setText(R.string.str_no_receive_new_thing);
			msgEmptyView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		} 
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
		onRefresh();
	}

	@Override
	public void onRefresh() {
		index = 1;
		getNewThing();
	}

	@Override
	public void onLoadMore() {
		if (!Tools.isFastDoubleClick()) {
			// Paging only moves on while fewer rows are shown than total; with total 0 it never
			// pages.
			if (adapter != null && adapter.getCount() < total) {
				index += 1;
				getNewThing();
			}
		}
	}

	private void setResult(List<MsgBox> result) {
		if (result != null && result.size() > 0) {
			// Page 1 replaces the shown rows; later pages add to them through setData.
			if (index == 1) {
				adapter.clearData();
			}
			adapter.setData(result);
			adapter.notifyDataSetChanged(); 
			YouYuanDb db = YouYuanDb.getInstance();
			// After each non-empty load the unread total is re-read and broadcast so badge counts
			// elsewhere follow.
			db.getAllUnreadMsgBoxCount(new IGetDBCallBack<Integer>() {

				@Override
				public void callBack(Integer cout) {
					EventBusHelper.getDefault().post(new UpdateMsgCountEvent(cout));
				}
				
			});
			if (listView != null) {
				msgEmptyView.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				// Example: total 45 and 40 rows shown keeps loading on; the next page gives 45 and
				// turns it off.
				if (adapter.getCount() >= total) {
					listView.setPullLoadEnable(false); 
				} else {
					listView.setPullLoadEnable(true);
				}
			}
		} 
		// Runs even for an empty result so the pull indicators always stop.
		onLoad();
	}
	


	private void getNewThing() {
		db.getNewthingMsgList(index, size, new IGetDBCallBack<List<MsgBox>>() {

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
}
