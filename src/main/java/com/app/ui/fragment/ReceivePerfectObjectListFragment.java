/*
 * Shows a paged list of MsgBox conversations read from YouYuanDb, opens a chat screen when a row
 * is tapped and deletes a contact through the server after a long press. initView wires the list
 * and sends two database queries. One stores the row count in total; the other loads the first
 * page and passes it to setResult, which replaces or adds adapter data depending on index.
 * setResult also turns load-more on or off by comparing the adapter count with total. onStop,
 * RefreshMsgBoxEvent and the list listener all reload through onRefresh. Deletion runs through the
 * confirm dialog, then the request, then onSuccess, which removes the row remembered in
 * delPostion.
 */
package com.app.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.R;
import com.app.api.RequestApiData;
import com.app.db.YouYuanDb;
import com.app.db.YouYuanDb.IGetDBCallBack;
import com.app.event.RefreshMsgBoxEvent;
import com.app.event.StartSearchYuanFenEvent;
import com.app.model.MsgBox;
import com.app.model.UserBase;
import com.app.model.request.DelContactsRequest;
import com.app.model.response.DelContactsResponse;
import com.app.ui.YYBaseActivity;
import com.app.ui.activity.MessageContentActivity;
import com.app.ui.adapter.ReceivePerfectObjectAdapter;
import com.app.util.EventBusHelper;
import com.app.util.Tools;
import com.app.widget.dialog.CommentDeteleDialog;
import com.wbtech.ums.UmsAgent;
import com.yy.util.net.NewHttpResponeCallBack;
import com.yy.widget.pullrefresh.PullRefreshListView;
import com.yy.widget.pullrefresh.PullRefreshListView.IXListViewListener;

import java.util.List;

@SuppressLint("ValidFragment")
public class ReceivePerfectObjectListFragment extends Fragment implements IXListViewListener, NewHttpResponeCallBack {

	private PullRefreshListView listView;
	private ReceivePerfectObjectAdapter adapter;
	/**
	 * 1-based page number passed to the database query; onRefresh resets it to 1, onLoadMore
	 * raises it, and setResult clears the adapter only while it is 1.
	 */
	private int index = 1;
	private int size = 20;
	/**
	 * Row count from getAllPerfectObjectMsgCount, compared with adapter.getCount() to decide
	 * whether more pages exist.
	 */
	private int total = 0;
	private YYBaseActivity mActivity;
	private View rootView;
	private LinearLayout msgEmptyViewLayout;
	private YouYuanDb db;
	/**
	 * -1 means no row was picked; a long press sets it and onSuccess uses it to remove that
	 * adapter row.
	 */
	private int delPostion = -1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = (YYBaseActivity)getActivity();
		// Registered here and unregistered in onDestroy, so events arrive for the whole fragment
		// lifetime, even while its view is detached.
		EventBusHelper.getDefault().register(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// rootView survives view recreation; it is detached from its previous parent because
		// Android throws IllegalStateException when a view that already has a parent is added
		// again.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.receive_say_hello_list_layout, container, false);
		}
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		// Runs on every onCreateView, re-attaching listeners and re-querying the database, while
		// the adapter is reused because it is only created when null.
		initView();
		return rootView;
	}

	private void initView() {
		msgEmptyViewLayout = (LinearLayout) rootView.findViewById(R.id.msg_empty_layout);
		listView = (PullRefreshListView) rootView.findViewById(R.id.list_view);
		// Both pull modes start off; setResult enables pull-load once the adapter holds fewer rows
		// than total.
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
						Intent intent = new Intent();
						intent.putExtra("userBase", userBase);
						intent.setClass(getActivity(), MessageContentActivity.class);
						intent.putExtra("from","PrefectChatMsg");
						intent.putExtra("msgBox", msgBox);
						startActivity(intent);
					}
				}
			}
		});
		listView.setOnItemLongClickListener(new OnItemLongClickListener() {
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				Object object = parent.getAdapter().getItem(position);
				if (object instanceof MsgBox) {
					// the list has a header row, so adapter positions are shifted by one
					delPostion = position -1;
					MsgBox msgBox = (MsgBox) object;
					showHintFrame(msgBox);
				}
				// Returning true consumes the event so the click listener does not also fire.
				return true;
			}
		});
		if (adapter == null) {
			adapter = new ReceivePerfectObjectAdapter(getActivity());
		}
		listView.setAdapter(adapter);
		db = YouYuanDb.getInstance();
		// showEmptyView only acts if the adapter is still empty when this count arrives, so a page
		// loaded first keeps the list visible.
		db.getAllPerfectObjectMsgCount(new IGetDBCallBack<Integer>() {
			@Override
			public void callBack(Integer result) {
				total = result;
				if (total == 0) {
					showEmptyView();
				}
			}
		});
		// The loading dialog shown in this callback is dismissed again by setResult.
		db.getPerfectObjectMsgBoxList(index, size, new IGetDBCallBack<List<MsgBox>>() {

			@Override
			public void callBack(List<MsgBox> result) {
				if (mActivity!=null) {
					mActivity.showLoadingDialog("正在加载...");
				}
				setResult(result);
			}
		});
	}

	private void showHintFrame(final MsgBox msgBox) {
		// The delete request is sent only when the user confirms, with this fragment as its
		// callback, so the reply comes back through onResponeStart, onSuccess or onFailure.
		CommentDeteleDialog deteleDialog = CommentDeteleDialog.newInstance("删除", "确定删除此联系人？");
		deteleDialog.setDeleteItemInterface(new CommentDeteleDialog.DeleteItemInterface() {
			@Override
			public void sure() {
				UserBase userBase = msgBox.getUserBase();
				if (userBase != null) {
					String uid = userBase.getId();
					RequestApiData.getInstance().delContacts(new DelContactsRequest(uid), DelContactsResponse.class, ReceivePerfectObjectListFragment.this);
				}
			}
		});
		deteleDialog.show(getChildFragmentManager(), "dialog");
	}
	
	private void showEmptyView() {
		// Does nothing while rows remain, so calling it after a delete only changes the screen
		// once the last row is gone.
		if (adapter.getCount() < 1) {
			msgEmptyViewLayout.setVisibility(View.VISIBLE);
			ImageView msgEmptyIcon = (ImageView)rootView.findViewById(R.id.msg_empty_icon);
			msgEmptyIcon.setImageResource(R.drawable.perfect_msg_empty_icon);
			msgEmptyIcon.setVisibility(View.VISIBLE);
			Button btnSearch = (Button)rootView.findViewById(R.id.btn_perfect_msg);
			btnSearch.setVisibility(View.VISIBLE);
			btnSearch.setBackgroundResource(R.drawable.praise_submit_select);
			btnSearch.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mActivity!=null) {
						mActivity.finish();
					}
					// Finishes the host activity and then posts StartSearchYuanFenEvent for other
					// subscribers.
					EventBusHelper.getDefault().post(new StartSearchYuanFenEvent());
				}
			});
			TextView msgEmptyView = (TextView) rootView.findViewById(R.id.msg_empty);
			msgEmptyView.setText(R.string.str_no_receive_perfect_object);
			listView.setVisibility(View.GONE);
		} 
	}

	/**
	 * Runs for each posted RefreshMsgBoxEvent and reloads from the first page.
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
		// Reloads page one whenever the fragment stops, so the list is current when the fragment
		// is shown again.
		onRefresh();
	}

	@Override
	public void onRefresh() {
		index = 1;
		getNewThing();
	}

	@Override
	public void onLoadMore() {
		// Ignores repeated triggers that Tools.isFastDoubleClick reports and asks for another page
		// only while the adapter holds fewer rows than total.
		if (!Tools.isFastDoubleClick()) {
			if (adapter != null && adapter.getCount() < total) {
				index += 1;
				getNewThing();
			}
		}
	}

	private void setResult(List<MsgBox> result) {
		// A null or empty page leaves the adapter untouched, but the dialog is still dismissed and
		// the list indicators are still stopped.
		if (result != null && result.size() > 0) {
			if (index == 1) {
				adapter.clearData();
			}
			adapter.setData(result);
			adapter.notifyDataSetChanged();

			msgEmptyViewLayout.setVisibility(View.GONE);
			if (listView != null) {
				listView.setVisibility(View.VISIBLE);
				// With total 45, an adapter holding 40 rows keeps pull-load on; once it holds 45
				// or more, pull-load is turned off.
				if (adapter.getCount() >= total) {
					listView.setPullLoadEnable(false);
				} else {
					listView.setPullLoadEnable(true);
				}
			}
		} 
		if (mActivity!=null) {
			mActivity.dismissLoadingDialog();
		}
		onLoad();
	}

	private void getNewThing() {
		db.getPerfectObjectMsgBoxList(index, size, new IGetDBCallBack<List<MsgBox>>() {

			@Override
			public void callBack(List<MsgBox> result) {
				setResult(result);
			}
		});
	}

	private void onLoad() {
		// Ends both the refresh and load-more indicators whichever way the query turned out.
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	@Override
	public void onResponeStart(String apiName) {
		// The API name is matched against the delete path, so only the delete call shows this
		// dialog.
		if ("/msg/delContacts".equals(apiName) && mActivity != null) {
			mActivity.showLoadingDialog("正在删除联系人");
		}
	}

	@Override
	public void onLoading(String apiName, long count, long current) {
		
	}

	@Override
	public void onSuccess(String apiName, Object object) {
		if ("/msg/delContacts".equals(apiName) && object instanceof DelContactsResponse) {
			DelContactsResponse response = (DelContactsResponse) object;
			// Treats 1 as success; any other value shows the server's message instead and leaves
			// the list unchanged.
			if (response.getIsSucceed()==1) {
				if (adapter != null && delPostion != -1) {
					adapter.removeData(delPostion);
				}
				Tools.showToast("删除成功");
				showEmptyView();
			} else {
				Tools.showToast(response.getMsg());
			}
		}
		if (mActivity != null) {
			mActivity.dismissLoadingDialog();
		}
	}

	@Override
	public void onFailure(String apiName, Throwable t, int errorNo, String strMsg) {
		// Handles a failure from any API the same way: it shows the error text and closes the
		// dialog.
		Tools.showToast(strMsg);
		if (mActivity != null) {
			mActivity.dismissLoadingDialog();
		}
	}
}
