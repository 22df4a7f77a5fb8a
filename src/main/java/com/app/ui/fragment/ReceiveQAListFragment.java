/*
 * Shows received Q&A message boxes from the local database in a paged list and keeps the list in
 * step with the server. Each view creation loads the total count and page one, and also sends any
 * unlocked Q&A box ids to the server; boxes the server returns are saved and then trigger a
 * reload. Refresh and load-more share the index, size and total fields: onRefresh resets to page
 * one, and onLoadMore advances a page while fewer rows than total are shown. A RefreshMsgBoxEvent,
 * which clearData itself posts, and every onStop both reload page one.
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
import com.app.api.RequestApiData;
import com.app.db.YouYuanDb;
import com.app.event.RefreshMsgBoxEvent;
import com.app.event.UpdateMsgCountEvent;
import com.app.model.MsgBox;
import com.app.model.MsgBoxId;
import com.app.model.UserBase;
import com.app.model.request.UpdateQaMsgBoxRequest;
import com.app.model.response.UpdateQaMsgBoxResponse;
import com.app.ui.YYBaseActivity;
import com.app.ui.activity.MessageContentActivity;
import com.app.ui.activity.ReceiveQAListActivity;
import com.app.ui.adapter.ReceiveQAListAdapter;
import com.app.util.EventBusHelper;
import com.app.util.Tools;
import com.wbtech.ums.UmsAgent;
import com.yy.util.net.NewHttpResponeCallBack;
import com.yy.widget.pullrefresh.PullRefreshListView;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class ReceiveQAListFragment extends Fragment implements PullRefreshListView.IXListViewListener, NewHttpResponeCallBack {
	public ReceiveQAListFragment() {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Kept as the base activity so the loading dialog can be shown and hidden from the network
		// callbacks; the null checks below cover the fragment not being attached.
		mActivity = (YYBaseActivity) getActivity();
		// Paired with unregister in onDestroy, so events reach this fragment for its whole
		// lifetime, even while its view is gone.
		EventBusHelper.getDefault().register(this);
	}
	
	/**
	 * Called on the main thread for each RefreshMsgBoxEvent; any non-null event reloads from page
	 * one.
	 */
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
		// Reloads page one whenever the fragment stops, which discards any further pages that
		// paging had loaded.
		onRefresh();
	}

	private ReceiveQAListAdapter adapter;
	private PullRefreshListView listView;
	private View rootView;
	/**
	 * index is the 1-based page, size is the number of rows per page, and total is the row count
	 * reported by the database; paging stops once the adapter holds total rows.
	 */
	private int index = 1, size = 20, total = 0;
	private YouYuanDb db;
	private TextView msgEmptyView;
	private YYBaseActivity mActivity;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The root view is inflated only once and kept across view recreation, so its widgets are
		// reused.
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
		// Pull-to-load starts off and is switched on by the result handlers only when rows remain
		// beyond what the adapter holds.
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(this);
		listView.setDivider(null);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				UmsAgent.onCBtn(getActivity(), "listItemClick");
				// The item is looked up through parent.getAdapter() with the raw position;
				// anything that is not a MsgBox is ignored.
				Object item = parent.getAdapter().getItem(position);
				if (item instanceof MsgBox) {
					MsgBox msgBox = (MsgBox) item;
					UserBase userBase = msgBox.getUserBase();
					Intent intent = new Intent();
					intent.putExtra("userBase", userBase);
					intent.setClass(getActivity(), MessageContentActivity.class);
					intent.putExtra("msgBox", msgBox);
					intent.putExtra("from", "sendUnlockMsg");
					startActivity(intent);
				}
			}
		});
		// Reused when the view is recreated, so its rows are kept.
		if (adapter == null) {
			adapter = new ReceiveQAListAdapter(getActivity());
		}
		listView.setAdapter(adapter);
		db = YouYuanDb.getInstance();
		// Boxes that the database lists as unlocked Q&A are sent to the server for an update; a
		// null or empty result sends nothing and shows no dialog.
		db.getUnLockQAMsgBoxList(new YouYuanDb.IGetDBCallBack<List<MsgBoxId>>() {

			@Override
			public void callBack(List<MsgBoxId> result) {
				if (result != null && result.size() > 0) {
					if (mActivity != null) 
						mActivity.showLoadingDialog("正在更新...");
					UpdateQaMsgBoxRequest request = new UpdateQaMsgBoxRequest(result);
					RequestApiData.getInstance().updateQaMsgBox(request,
							UpdateQaMsgBoxResponse.class, ReceiveQAListFragment.this);
				}
			}
			
		});
		// total gates paging; it holds whatever the count callback last delivered, and 0 until
		// then.
		db.getAllQAMsgCount(new YouYuanDb.IGetDBCallBack<Integer>() {
			@Override
			public void callBack(Integer result) {
				total = result.intValue();
			}
		});
		// index is not reset here, so the first load uses the current page number.
		db.getQAMsgList(index, size,
				new YouYuanDb.IGetDBCallBack<List<MsgBox>>() {
					@Override
					public void callBack(List<MsgBox> result) {
						setResultData(result);
					}
				});
	}

	/**
	 * Handles the first load: a null or empty result leaves the adapter as it was, and the empty
	 * message appears only if the adapter then holds no rows.
	 */
	private void setResultData(List<MsgBox> result) {
		if (null != result && result.size() > 0) {
			adapter.setData(result);
			adapter.notifyDataSetChanged();
			if (listView != null) {
				// For example, with total 45 and 20 rows shown, 20 is below 45, so pull-to-load is
				// enabled; at 45 rows it is turned off.
				if (adapter.getCount() >= total) {
					listView.setPullLoadEnable(false);
				} else {
					listView.setPullLoadEnable(true);
				}
			}
		}
		if (adapter.getCount() < 1) {
			msgEmptyView.setText(R.string.str_no_receive_qa);
			msgEmptyView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Empties the list and shows the empty message, then posts RefreshMsgBoxEvent so every
	 * registered list, this one included, reloads page one.
	 */
	public void clearData() {
		if (adapter != null) {
			adapter.clearData();
			adapter.notifyDataSetChanged();
		}
		if (msgEmptyView != null) {
			msgEmptyView.setText(R.string.str_no_receive_qa);
			msgEmptyView.setVisibility(View.VISIBLE);
		}
		if (listView != null) {
			listView.setVisibility(View.GONE);
		}
		EventBusHelper.getDefault().post(new RefreshMsgBoxEvent(true));
	}

	@Override
	public void onRefresh() {
		index = 1;
		getQaList();

	}

	@Override
	public void onLoadMore() {
		// Tools.isFastDoubleClick filters repeated triggers, so a page is not requested twice in
		// quick succession.
		if (!Tools.isFastDoubleClick()) {
			// With total 45 and 40 rows shown, index moves from 2 to 3 and the third page is
			// requested; at 45 rows nothing happens.
			if (adapter != null && adapter.getCount() < total) {
				index++;
				getQaList();
			}
		}
	}
	
	/**
	 * Result handler for refresh and load-more. Page one clears the adapter first, and later pages
	 * are passed to setData as they arrive. An empty page changes no rows but still ends the
	 * loading state.
	 */
	private void setResult(List<MsgBox> result) {
		if (null != result && result.size() > 0) {
			if (index == 1) {
				adapter.clearData();
			}
			adapter.setData(result);
			adapter.notifyDataSetChanged();
			YouYuanDb db = YouYuanDb.getInstance();
			// After any change of rows, the unread box count is read again and broadcast as
			// UpdateMsgCountEvent.
			db.getAllUnreadMsgBoxCount(new YouYuanDb.IGetDBCallBack<Integer>() {
				@Override
				public void callBack(Integer cout) {
					EventBusHelper.getDefault().post(new UpdateMsgCountEvent(cout));
				}
			});
			if (msgEmptyView != null) {
				msgEmptyView.setVisibility(View.GONE);
			}
			if (listView != null) {
				listView.setVisibility(View.VISIBLE);
				if (adapter.getCount() >= total) {
					listView.setPullLoadEnable(false);
				} else {
					listView.setPullLoadEnable(true);
				}
			}
		}
		// The cast requires the host activity to be a ReceiveQAListActivity.
		if (getActivity() != null) {
			((ReceiveQAListActivity) getActivity()).dismissLoadingDialog();
		}
		// Ends both pull animations whatever the result, so the list is never left in a loading
		// state.
		onLoad();
	}

	private void getQaList() {
		db.getQAMsgList(index, size, new YouYuanDb.IGetDBCallBack<List<MsgBox>>() {
			@Override
			public void callBack(List<MsgBox> result) {
				setResult(result);
			}
		});
	}

	/**
	 * Stops both refresh and load-more, since either one may have started the request.
	 */
	private void onLoad() {
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	@Override
	public void onResponeStart(String reqUrl) {

	}

	@Override
	public void onLoading(String reqUrl, long count, long current) {

	}

	@Override
	public void onSuccess(String reqUrl, Object resObj) {
		// Only the Q&A box update request is handled; responses for other urls are ignored.
		if ("/msg/updateQaMsgBox".equals(reqUrl)) {
			if (resObj instanceof UpdateQaMsgBoxResponse) {
				UpdateQaMsgBoxResponse response = (UpdateQaMsgBoxResponse) resObj;
				ArrayList<MsgBox> listMsgBox = response.getListMsgBox();
				if (listMsgBox != null && listMsgBox.size() > 0) {
					// The returned boxes are saved first, and the list reloads only once saving
					// completes, so page one reads the updated rows; the dialog is closed after
					// that.
					db.saveMessageBoxAsync(listMsgBox, true, new YouYuanDb.ISaveOkListener() {
						@Override
						public void onSaveOk() {
							onRefresh();
							if (mActivity != null) mActivity.dismissLoadingDialog();
						}
					});
				} else {
					if (mActivity != null) mActivity.dismissLoadingDialog();
				}
			} else {
				if (mActivity != null) mActivity.dismissLoadingDialog();
			}
		}
	}

	@Override
	public void onFailure(String reqUrl, Throwable error, int errNo,
			String errMsg) {
		// A failure from any request shows the server message and closes the dialog that was
		// opened for the update.
		Tools.showToast(errMsg);
		if (mActivity != null) mActivity.dismissLoadingDialog();
	}
	
}
