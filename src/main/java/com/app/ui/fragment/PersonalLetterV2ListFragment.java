/*
 * Shows the signed-in user's message box as a pull-to-refresh list that is always filled from the
 * local YouYuanDb store, page by page. When the store has never been filled, the first page is
 * fetched from the server, saved to the store, and then read back locally. Both server replies and
 * local pages pass through onSuccess, told apart by the object's type: a GetMsgBoxListResponse or
 * an ArrayList. Scroll position, page number and loaded-row count are shared fields, so an auto
 * refresh can reload everything shown and put the list back where it was. A long press on a
 * private-letter entry deletes it on the server first, then from the store and the adapter.
 */
package com.app.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.app.R;
import com.app.YYApplication;
import com.app.api.RequestApiData;
import com.app.db.YouYuanDb;
import com.app.event.RefreshMsgBoxEvent;
import com.app.event.RefreshMsgBoxTweetEvent;
import com.app.event.UpdateMsgCountEvent;
import com.app.event.UpdateNewMsgCountEvent;
import com.app.model.MsgBox;
import com.app.model.User;
import com.app.model.UserBase;
import com.app.model.request.DeleteMsgRequest;
import com.app.model.request.GetMsgBoxListRequest;
import com.app.model.response.DeleteMsgResponse;
import com.app.model.response.GetMsgBoxListResponse;
import com.app.ui.activity.HomeActivity;
import com.app.ui.activity.MessageContentActivity;
import com.app.ui.activity.ReceiveNewThingListActivity;
import com.app.ui.activity.ReceiveSayHelloListActivity;
import com.app.ui.activity.VisitorMeActivity;
import com.app.ui.adapter.PersonalLetterV2ListAdapter;
import com.app.util.EventBusHelper;
import com.app.util.Tools;
import com.app.util.cache.YYPreferences;
import com.app.widget.dialog.DeleteDialog;
import com.wbtech.ums.UmsAgent;
import com.yy.ui.fragment.MyFragment;
import com.yy.util.LogUtils;
import com.yy.util.net.NewHttpResponeCallBack;
import com.yy.widget.pullrefresh.PullRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as both the list's refresh/load-more listener and the HTTP callback for the message-box and
 * delete requests.
 */
public class PersonalLetterV2ListFragment extends MyFragment implements
		PullRefreshListView.IXListViewListener, NewHttpResponeCallBack {
	private PersonalLetterV2ListAdapter adapter;
	private RecommendDataLinearLayout footerView;
	private PullRefreshListView listView;
	private LinearLayout emptyView;
	private HomeActivity mActivity;
	private User user;
	private int pageNum = 1;
	/**
	 * Page size for server requests, larger than the local page size used for database reads.
	 */
	public static final int pageSize = 200;
	/**
	 * Rows per local database page for normal paging.
	 */
	private int localPageSize = 20;
	/**
	 * Row count reported by the database count query, compared with the adapter count to decide
	 * whether load-more stays enabled.
	 */
	private int totalCount = 0;
	private View rootView;
	/**
	 * -1 means no scroll position has been recorded yet, and an auto refresh then skips restoring
	 * it.
	 */
	private int scrollPos = -1;
	private int scrollTop = -1;
	/**
	 * Rows added since the last first-page or auto-refresh reload; for example pages of 20, 20 and
	 * 15 leave it at 55.
	 */
	private int lastLoadCount = 0;
	/**
	 * Page number captured when scrolling last settled; an auto refresh returns pageNum to it.
	 */
	private int lastLoadPageNum = 0;
	private boolean isAutoRefresh = false;
	/**
	 * Entry awaiting delete confirmation; while it is set, item clicks are ignored.
	 */
	private MsgBox delMsgBox = null;
	/**
	 * When true, the next message-box request start skips its own loading dialog because one is
	 * already showing, and the flag is cleared there.
	 */
	private boolean isRefresh = false;
	/**
	 * Casts the host to HomeActivity, so this fragment only works inside that activity; the event
	 * registration here is undone in onDestroy.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = (HomeActivity) getActivity();
		user = YYApplication.getInstance().getCurrentUser();
		EventBusHelper.getDefault().register(this);
	}

	private RelativeLayout relative;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
						 Bundle savedInstanceState) {
	// The root view is inflated once and reused, so the list, adapter and scroll fields survive
	// when the view is recreated.
	if (rootView == null) {
		rootView = inflater.inflate(R.layout.msg_empty_layout, container, false);
	}
		// 复用的rootView先从旧的父容器中移除
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		// Runs on every view creation to reattach listeners and look up the views again.
		initView();
		return rootView;
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Each new view triggers a first load through onVisible.
		onVisible(true);
	}

	private void initView() {
	if (rootView != null) {
			// The list lives inside the reused root view, so it is looked up only once.
			if (listView == null) {
				listView = (PullRefreshListView) rootView
						.findViewById(R.id.list_view);
			}
			relative = (RelativeLayout) rootView.findViewById(R.id.relative);
	listView.setFooterDividersEnabled(false);
	listView.setHeaderDividersEnabled(false);
	listView.setPullRefreshEnable(true);
	// Load-more stays off until a loaded page shows the database holds more rows than the adapter.
	listView.setPullLoadEnable(false);
	listView.setPullLoadFooterView(false);
	listView.setXListViewListener(this);
	listView.setDivider(null);
	listView.setOnScrollListener(new AbsListView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// Only a settled scroll records position, so restores use a stable first row and its
			// pixel offset.
			if (scrollState == SCROLL_STATE_IDLE) {
				scrollPos = listView.getFirstVisiblePosition();
				if (adapter != null) {
					// Ties the remembered page to the moment the scroll settled, which is what an
					// auto refresh later returns to.
					lastLoadPageNum = pageNum;
					if (adapter.getCount() > 0) {
						View v = listView.getChildAt(0);
						scrollTop = v == null ? 0 : v.getTop();
					}
				}

			}
		}
									@Override
									public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
									}
								}
	);
	listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				UmsAgent.onCBtn(mActivity, "listItemClick");
				// A pending delete blocks navigation; the long-click handler returns false, and
				// this check stops any click that follows it from opening the entry.
				if (null == delMsgBox) {
					Object object = parent.getItemAtPosition(position);
					MsgBox msgBox = null;
					if (object instanceof MsgBox) {
						msgBox = (MsgBox) object;
						if (null != msgBox) {
							UmsAgent.onCBtn(YYApplication.getInstance(), "msgdetail");
							int tye = msgBox.getItemType();
							// Each item type opens a different screen; types with no branch do
							// nothing.
							if (tye == 9) {
								startActivity(new Intent(YYApplication.getInstance(), ReceiveSayHelloListActivity.class));
							} else if (tye == 5) {
								Intent intent = new Intent(YYApplication.getInstance(), ReceiveNewThingListActivity.class);
								startActivity(intent);
							} else if (tye == 2) {
								// Type 2 opens a chat with the entry's own user and passes the
								// message box along.
								UserBase userBase = msgBox.getUserBase();
								if (null != userBase) {
									//赶在送达之前再次判断是否解锁
									if(msgBox.getIsPerfect() == 2 && !Tools.isGirlPay()){
										userBase.setIsLock(1);
									}
									Intent intent = new Intent(YYApplication.getInstance(), MessageContentActivity.class);
									intent.putExtra("userBase", userBase);
									intent.putExtra("msgBox", msgBox);
									intent.putExtra("isShowMsgGuide", msgBox.getIsShowMsgGuide());
									startActivity(intent);
								}
							} else if (tye == 13) {
									Intent intent = new Intent(YYApplication.getInstance(), ReceiveNewThingListActivity.class);
								intent.putExtra("from","ReceivePrefectMsg");
									startActivity(intent);
									UmsAgent.onCBtn(mActivity, "enterContactMsgBox");
							}else if (tye == 12) {
							Intent intent = new Intent(YYApplication.getInstance(), ReceiveNewThingListActivity.class);
							intent.putExtra("from","readMsg");
							startActivity(intent);
							UmsAgent.onCBtn(mActivity, "enterReadMsgBox");
						}else if (tye == 8) {
								// Type 8 opens a chat with a fixed user base of id "1" and then
								// posts a tab-4000 count update.
								UserBase userBase = new UserBase();
								userBase.setId("1");
								userBase.setNickName("管理员");
								Intent intent = new Intent(YYApplication.getInstance(), MessageContentActivity.class);
								intent.putExtra("userBase", userBase);
								startActivity(intent);
								//设置首页个人Tab头像上的红点消失
								EventBusHelper.getDefault().post(new UpdateNewMsgCountEvent(4000, 0, true));
							}else if (tye == 14) {
								Intent intent = new Intent(
										getActivity(),
										VisitorMeActivity.class);
								getActivity().startActivity(intent);
								//设置首页个人Tab头像上的红点消失
								EventBusHelper.getDefault().post(new UpdateNewMsgCountEvent(4000, 0));
							}
						}
					}
				}
			}}
	);
	// Only type 2 entries can be deleted; other types leave delMsgBox untouched.
	listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				Object object = parent.getItemAtPosition(position);
				if (object instanceof MsgBox) {
					MsgBox msgBox = (MsgBox) object;
					// 只有私信条目可删除，其他条目不占用delMsgBox
					if (msgBox != null && msgBox.getItemType() == 2) {
						delMsgBox = msgBox;
							DeleteDialog mDialog = new DeleteDialog(
									new DeleteDialog.DialogListener() {
										@Override
										public void onClickOk() {
											// The delete request is keyed by the entry's user id;
											// success is handled in onSuccess.
											if (delMsgBox != null && delMsgBox.getUserBase() != null) {
												// 发送删除消息对象的网络请求
												DeleteMsgRequest mDleteMsg = new DeleteMsgRequest(
														delMsgBox.getUserBase().getId());
												RequestApiData.getInstance()
														.deleteMsg(mDleteMsg,
																DeleteMsgResponse.class,
																PersonalLetterV2ListFragment.this);
											}
										}

										@Override
										public void onClickCancal() {
											// Cancelling releases the pending entry so clicks work
											// again.
											delMsgBox = null;
										}
									});
							mDialog.show(getChildFragmentManager(), "show");
					}
				}
				// Returns false, so the long press is not reported as consumed.
				return false;
			}
		}
	);
		// The adapter is created once and kept across view recreation.
		if(adapter == null){
			adapter = new PersonalLetterV2ListAdapter();
			listView.setAdapter(adapter);
		}
		emptyView = (LinearLayout) rootView.findViewById(R.id.msg_empty_layout);
		}
	}

	/**
	 * Loads on first show, or later whenever the list is still empty; isRefresh is set because
	 * this method shows its own loading dialog.
	 */
	@Override
	protected void onVisible(boolean isInit) {
		if (isInit
				|| adapter != null && adapter.getCount() == 0) {
			isRefresh = true;
			if (null != mActivity) {
				mActivity.showLoadingDialog("获取信箱数据中...");
			}
			initData();
		}
	}
	/**
	 * Reloads only an empty list, without a loading dialog and without setting isRefresh.
	 */
	public void refreshData() {
		if (adapter != null && adapter.getCount() == 0) {
			initData();
		}
	}
	@Override
	public void onResume() {
		super.onResume();
	}
	/**
	 * Creates and attaches the adapter if needed, but only when the host activity is known.
	 */
	private void initData() {
		if(adapter == null){
			if (null != mActivity) {
				adapter = new PersonalLetterV2ListAdapter();
				if (listView == null) {
					initView();
				}
				listView.setAdapter(adapter);
			}
		}
		YouYuanDb db = YouYuanDb.getInstance();
		db.isInitMsgBox(new YouYuanDb.IGetDBCallBack<Boolean>() {

			@Override
			public void callBack(Boolean result) {
				//初始化信箱状态：未初始化时从服务器同步
				if (LogUtils.DEBUG) {
					LogUtils.e("isInitMsgBox初始化信箱状态： " + result);
				}
				// Any load started here begins from the first page.
				pageNum = 1;
				// An uninitialised store is filled from the server first; onSuccess saves the
				// reply and then reads it back with getMsgBoxList.
				if (!result) {
					RequestApiData.getInstance()
							.getMsgBoxList(
									new GetMsgBoxListRequest(pageNum, pageSize),
									GetMsgBoxListResponse.class,
									PersonalLetterV2ListFragment.this);
				} else {
					getMsgBoxList();
				}
			}
		});

	}

	/**
	 * Reloads the first local page; when the event marks messages as read, isAutoRefresh makes the
	 * reload cover all rows loaded so far and restore the scroll position.
	 */
	public void onEventMainThread(RefreshMsgBoxEvent event) {
		if (LogUtils.DEBUG) {
			LogUtils.e("刷新信箱列表onRefreshData"
					+ " isAutoRefresh " + event.isSetRead()
					+ ", lastLoadPageNum " + lastLoadPageNum);
		}
		if (event.isSetRead()) {
			isAutoRefresh = true;
		}
		onRefreshData();
		// When the event does not set isAutoRefresh and the user had scrolled past the first page,
		// the list jumps to the top.
		if (!isAutoRefresh && lastLoadPageNum > 1) {
			listTopAction();
			if (LogUtils.DEBUG) {
				LogUtils.e("刷新信箱列表onRefreshData"
						+ " isAutoRefresh " + "收到新消息后自动置顶");
			}
		}
	}

	/**
	 * Makes sure an adapter is attached and resets paging to the first page, but does not load
	 * anything.
	 */
	public void onEventMainThread(RefreshMsgBoxTweetEvent event) {
		if (LogUtils.DEBUG) {
			LogUtils.e("刷新信箱列表onRefreshData"
					+ " RefreshMsgBoxTweetEvent");
		}
		if (adapter == null) {
			if (null != mActivity) {
				adapter = new PersonalLetterV2ListAdapter();
			}
		}
		if(listView!= null && listView.getAdapter()==null){
			listView.setAdapter(adapter);
		}
		pageNum = 1;
	}

	/**
	 * Re-reads the first page from the local store only; no server request is made.
	 */
	public void onRefreshData() {
		if (adapter == null) {
			if (null != mActivity) {
				adapter = new PersonalLetterV2ListAdapter();
			}
		}
		if(listView!= null && listView.getAdapter()==null){
			listView.setAdapter(adapter);
		}

		pageNum = 1;
		getMsgBoxList();

	}
	/**
	 * Presses within 1000 ms of the previous one just stop the pull spinner and return.
	 */
	public void onRefresh(boolean isShowLoading) {
		if(!Tools.isFastDoubleClick(1000)){
			UmsAgent.onEvent(YYApplication.getInstance(),"msgBoxRefresh");
			if (isShowLoading && null != mActivity) {
				mActivity.showLoadingDialog("获取信箱数据中...");
			}
		}else{
			if (listView != null) {
				listView.stopRefresh();
			}
			return;
		}
		if (adapter == null) {
			if (null != mActivity) {
				adapter = new PersonalLetterV2ListAdapter();
			}
		}
		if(listView!= null && listView.getAdapter()==null){
			listView.setAdapter(adapter);
		}
		// The fragment's own dialog was shown above if asked, so onResponeStart must not show
		// another.
		isRefresh = true;
		pageNum = 1;
		// A manual refresh always asks the server, whatever state the store is in.
		RequestApiData.getInstance().getMsgBoxList(
				new GetMsgBoxListRequest(pageNum, pageSize),
				GetMsgBoxListResponse.class, this);
	}
	@Override
	public void onRefresh() {
		onRefresh(false);
	}

	/**
	 * Removes the event subscription made in onCreate.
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
	 * Ends the pull-refresh and load-more indicators and closes the loading dialog; every load
	 * path finishes here.
	 */
	private void onLoad() {
		if (listView != null) {
			listView.stopRefresh();
			listView.stopLoadMore();
		}
		if (null != mActivity) {
			mActivity.dismissLoadingDialog();
		}
	}
	public void listTopAction() {
		if (listView != null) {
			listView.setSelection(0);
		}
	}
	/**
	 * Debounced to 1500 ms; a call that is too soon leaves pageNum unchanged and loads nothing.
	 */
	@Override
	public void onLoadMore() {
		if (!Tools.isFastDoubleClick(1500)) {
			pageNum += 1;
			getMsgBoxList();
		}
		return;
	}

	/**
	 * For message-box requests, isRefresh suppresses one dialog and is then cleared; delete
	 * requests always show one.
	 */
	@Override
	public void onResponeStart(String apiName) {
		if (null != mActivity) {
			if ("/msg/getMsgBoxList".equals(apiName)) {
				if (!isRefresh) {
					mActivity.showLoadingDialog("获取信箱数据中...");
				} else {
					isRefresh = false;
				}
			} else if ("/msg/deleteMsg".equals(apiName)) {
				mActivity.showLoadingDialog("正在加载中");
			}
		}
	}

	@Override
	public void onLoading(String apiName, long count, long current) {
	}

	/**
	 * Nothing is handled once the host activity is finishing, and that includes releasing the
	 * async task.
	 */
	@Override
	public void onSuccess(final String apiName, final Object object) {
		if (null != mActivity && !mActivity.isFinishing()) {
			if ("/msg/getMsgBoxList".equals(apiName)) {
				if (null != object && object instanceof GetMsgBoxListResponse) {
					GetMsgBoxListResponse response = (GetMsgBoxListResponse) object;
					YYPreferences pref = YYPreferences.getInstance();
					// Stores the reply's last time and last message-box id in preferences before
					// the list is handled.
					pref.setMessageTime(response.getLastTime());
					pref.setMessageBoxId(response.getLastMsgBoxId());
					final ArrayList<MsgBox> listMsgBoxs = response
							.getListMsgBox();
					// A non-empty server page is saved first, and the saved data is then shown by
					// reading back the current local page; an empty page only ends the load.
					if (null != listMsgBoxs && listMsgBoxs.size() > 0) {
						YouYuanDb db = YouYuanDb.getInstance();
						db.saveMessageBoxAsync(listMsgBoxs,
								new YouYuanDb.ISaveOkListener() {
									@Override
									public void onSaveOk() {
										getMsgBoxList();
									}
								});
					} else {
						onLoad();
						setEmtyView();
					}
				} else if (null !=object && object instanceof ArrayList){
					// A local database page from getMsgBoxList.
					ArrayList<MsgBox> listMsgBoxs = (ArrayList<MsgBox>) object;


					if (adapter == null) {
						adapter = new PersonalLetterV2ListAdapter();
					}
					// The first page or an auto refresh replaces the adapter contents; other pages
					// append.
					if (pageNum == 1 || isAutoRefresh) {
						lastLoadCount = 0;
						adapter.clearUserMsgBoxData(false, getActivity());
					}
					if (LogUtils.DEBUG) {
						LogUtils.d("adapterCount clearData " + adapter.getCount());
					}
					// Keeps a running total so an auto refresh can request all of it at once;
					// after pages of 20 and 20 it is 40.
					lastLoadCount = lastLoadCount+listMsgBoxs.size();
					adapter.setData(listMsgBoxs);
					adapter.notifyDataSetChanged();

					// Recounts unread rows in the store and broadcasts the number as an
					// UpdateMsgCountEvent.
					YouYuanDb db = YouYuanDb.getInstance();
					db.getAllUnreadMsgBoxCount(new YouYuanDb.IGetDBCallBack<Integer>() {

						@Override
						public void callBack(Integer count) {
							EventBusHelper.getDefault().post(new UpdateMsgCountEvent(count));
						}
					});
					int adapterCount = setEmtyView();
					// Load-more is enabled only while the database count exceeds the rows shown;
					// 45 stored against 40 shown keeps it on.
					if (totalCount > adapterCount) {
						if (listView != null) {
							listView.setPullLoadEnable(true);
							listView.setPullLoadFooterView(true);
						}
					} else {
						if (listView != null) {
							listView.setPullLoadEnable(false);
							listView.setPullLoadFooterView(false);
						}
					}
					showNewThingMsgCount();
					showSayHelloCount();
					// The directory item is appended again after the page data is set.
					if (adapter != null) {
						adapter.appendDirItem(getActivity());
					}
					onLoad();
				}else{
					onLoad();
					setEmtyView();
				}
			} else if ("/msg/deleteMsg".equals(apiName)) {
				if (object instanceof DeleteMsgResponse) {
					DeleteMsgResponse infoDel = (DeleteMsgResponse) object;
					// The local row and the adapter entry are removed only after the server
					// confirms the delete. delMsgBox is released once the reply arrives.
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
					delMsgBox = null;
					mActivity.dismissLoadingDialog();
				}
			}
			// Releases the finished request for every API name, including pages read from the
			// database.
			RequestApiData.getInstance().removeAsyncTask(this, apiName);
		}
	}
	/**
	 * Swaps between the list and the empty layout by adapter count and returns that count; with no
	 * adapter it returns 0 and leaves both views as they are.
	 */
	private int setEmtyView() {
		int adapterCount = 0;
		if (adapter == null) {
			adapterCount = 0;
		} else {
			adapterCount = adapter.getCount();
			if (LogUtils.DEBUG) {
				LogUtils.d("adapterCount " + adapterCount + ", totalCount "
						+ totalCount);
			}
			if (adapterCount <= 0) {
				if (listView != null) {
					listView.setVisibility(View.GONE);
				}
				if (emptyView != null) {
					emptyView.setVisibility(View.VISIBLE);
				}
			} else {
				if (listView != null) {
					listView.setVisibility(View.VISIBLE);
				}
				if (emptyView != null){
					emptyView.setVisibility(View.GONE);
				}
			}
		}
		return adapterCount;
	}

	private void showSayHelloCount() {
	}

	private void showNewThingMsgCount() {
	}

	/**
	 * Reads the current page from the local store and hands it to onSuccess, which keeps the paths
	 * for server and database data the same.
	 */
	private void getMsgBoxList(){
	if (LogUtils.DEBUG) {
		// In debug builds, logs the calling method from stack frame 1.
		StackTraceElement[] tmpStaTraEle = new Throwable().getStackTrace();
		String flag = tmpStaTraEle[1].getFileName() + "->"
				+ tmpStaTraEle[1].getMethodName() + "->"
				+ tmpStaTraEle[1].getLineNumber() + ":";
		String output = String.format("[%s] %s", flag, "getMsgBoxList ========== ");
		LogUtils.d("getMsgBoxList",output);
	}
		YouYuanDb db = YouYuanDb.getInstance();
		UserBase userBase = YYApplication.getInstance().getCurrentUser();
		// Nothing loads when there is no current user.
		if (userBase != null) {
			Tools.isOpenHelloLetter();
			// 男用户
			if (userBase.getGender() == 0) {
				if (adapter != null) {
					adapter.appendDirItem(getActivity());
				}
				// Gender 0 reads the ordinary-message count and list; other genders use the
				// unread-message queries further down.
				db.getBoyOrdinaryMsgCount(new YouYuanDb.IGetDBCallBack<Integer>() {

					@Override
					public void callBack(Integer result) {
						if (result != null) {
							totalCount = result;
							int pageSize = 0;
							// An auto refresh asks page 1 for everything already loaded, so 3
							// pages of 20 give one page of 60; lastLoadCount is 0 and the size
							// falls back to 20.
							if (isAutoRefresh) {
								if (lastLoadCount == 0) {
									pageSize = localPageSize;
								} else {
									pageSize = lastLoadCount;
								}
							} else {
								pageSize = localPageSize;
							}
							if (LogUtils.DEBUG) {
								LogUtils.d("getMsgBoxList 1"
										+ " getMsgBoxTotalCount " + totalCount
										+ ", pageNum " + pageNum
										+ ", lastLoadCount " + lastLoadCount
										+ ", localPageSize " + localPageSize
										+ ", pageSize " + pageSize
										+ ", isAutoRefresh " + isAutoRefresh);
							}
							// With nothing stored, the adapter is cleared, the row count is reset
							// and load-more is set from the count.
							if (totalCount > 0) {
								final int requestPageSize = pageSize;
								db.getBoyAllOrdinaryMsgList(pageNum, pageSize, new YouYuanDb.IGetDBCallBack<List<MsgBox>>() {

									@Override
									public void callBack(List<MsgBox> result) {
										onSuccess("/msg/getMsgBoxList", result);
										if (LogUtils.DEBUG) {
											LogUtils.i("getMsgBoxList 1 result size "
													+ (null != result ? result.size()
													: "null")
													+ ", pageNum " + pageNum
													+ ", lastLoadPageNum " + lastLoadPageNum
													+ ", lastLoadCount " + lastLoadCount
													+ ", localPageSize " + localPageSize
													+ ", pageSize " + requestPageSize
													+ ", isAutoRefresh " + isAutoRefresh);
										}
										// After an auto refresh, the remembered scroll offset and
										// page number come back so the next load-more continues
										// after what is shown.
										if (isAutoRefresh) {
											if (scrollPos != -1 && scrollTop != -1 && listView != null) {
												listView.setSelectionFromTop(scrollPos, scrollTop);
											}
											pageNum = lastLoadPageNum;
											isAutoRefresh = false;
										}
										// An empty page sets pageNum to one below lastLoadPageNum,
										// so the next load-more, which adds one, asks for
										// lastLoadPageNum again.
										if (null == result || result.size() == 0) {
											pageNum = lastLoadPageNum - 1;
											if (LogUtils.DEBUG) {
												LogUtils.v("getMsgBoxList result isAutoRefresh pageNum" + pageNum);
											}
										}
									}
								});
							} else {
								if (adapter!=null) {
									adapter.clearUserMsgBoxData(true,getActivity());
									lastLoadCount = 0;
									if (totalCount > adapter.getCount()) {
										if (listView != null) {
											listView.setPullLoadEnable(true);
											listView.setPullLoadFooterView(true);
										}
									} else {
										if (listView != null) {
											listView.setPullLoadEnable(false);
											listView.setPullLoadFooterView(false);
										}
									}
								}
								onLoad();
								setEmtyView();
							}
						} else {
							// A null count is handled the same way as an empty store, and
							// totalCount keeps its previous value.
							if (adapter!=null) {
								adapter.clearUserMsgBoxData(true,getActivity());
								lastLoadCount = 0;
								if (totalCount > adapter.getCount()) {
									if (listView != null) {
										listView.setPullLoadEnable(true);
										listView.setPullLoadFooterView(true);
									}
								} else {
									if (listView != null) {
										listView.setPullLoadEnable(false);
										listView.setPullLoadFooterView(false);
									}
								}
								}
							onLoad();
							setEmtyView();
						}

					}
				});
			} else {
				showSayHelloCount();
				showNewThingMsgCount();
				if (adapter != null) {
					adapter.appendDirItem(getActivity());
				}
				// Same flow as above, using the unread-message count and unread list queries.
				db.getGirlUnreadMsgCount(new YouYuanDb.IGetDBCallBack<Integer>() {

					@Override
					public void callBack(Integer result) {
						if (LogUtils.DEBUG) {
							LogUtils.d("lettMsg", "getGirlUnreadMsgCount result "
									+ result);
						}
						if (result != null) {
							totalCount = result;
							int pageSize = 0;
							if (isAutoRefresh) {
								if (lastLoadCount == 0) {
									pageSize = localPageSize;
								} else {
									pageSize = lastLoadCount;
								}
							} else {
								pageSize = localPageSize;
							}
							if (LogUtils.DEBUG) {
								LogUtils.d("getMsgBoxList 2"
										+ " getMsgBoxTotalCount " + totalCount
										+ ", pageNum " + pageNum
										+ ", lastLoadCount " + lastLoadCount
										+ ", localPageSize " + localPageSize
										+ ", pageSize " + pageSize
										+ ", isAutoRefresh " + isAutoRefresh
										+ ", adapterCount " + (adapter != null ? adapter.getCount() : -1));
							}
							if (totalCount > 0) {
								final int requestPageSize = pageSize;
								db.getGirlAllUnreadMsgList(pageNum, pageSize, new YouYuanDb.IGetDBCallBack<List<MsgBox>>() {

									@Override
									public void callBack(List<MsgBox> result) {
										onSuccess("/msg/getMsgBoxList", result);
										if (LogUtils.DEBUG) {
											LogUtils.i("getMsgBoxList 2 result size "
													+ (null != result ? result.size()
													: "null")
													+ ", pageNum " + pageNum
													+ ", lastLoadPageNum " + lastLoadPageNum
													+ ", lastLoadCount " + lastLoadCount
													+ ", localPageSize " + localPageSize
													+ ", pageSize " + requestPageSize
													+ ", isAutoRefresh " + isAutoRefresh);
										}
										if (isAutoRefresh) {
											if (scrollPos != -1 && scrollTop != -1 && listView != null) {
												listView.setSelectionFromTop(scrollPos, scrollTop);
											}
											pageNum = lastLoadPageNum;
											isAutoRefresh = false;
										}
										if (null == result || result.size() == 0) {
											pageNum = lastLoadPageNum - 1;
											if (LogUtils.DEBUG) {
												LogUtils.v("getMsgBoxList result isAutoRefresh pageNum" + pageNum);
											}
										}
									}
								});
							} else {
								if (adapter!=null) {
									adapter.clearUserMsgBoxData(true,getActivity());
									lastLoadCount = 0;
									if (totalCount > adapter.getCount()) {
										if (listView != null) {
											listView.setPullLoadEnable(true);
											listView.setPullLoadFooterView(true);
										}
									} else {
										if (listView != null) {
											listView.setPullLoadEnable(false);
											listView.setPullLoadFooterView(false);
										}
									}
								}
								onLoad();
								setEmtyView();
							}
						} else {
							if (adapter != null) {
								adapter.clearUserMsgBoxData(true,getActivity());
								lastLoadCount = 0;
								if (totalCount > adapter.getCount()) {
									if (listView != null) {
										listView.setPullLoadEnable(true);
										listView.setPullLoadFooterView(true);
									}
								} else {
									if (listView != null) {
										listView.setPullLoadEnable(false);
										listView.setPullLoadFooterView(false);
									}
								}
							}
							onLoad();
							setEmtyView();
						}
					}
				});
			}
		}
	}
	/**
	 * Shows the server's message, ends any loading indicator, and releases the request.
	 */
	@Override
	public void onFailure(String apiName, Throwable t, int errorNo,
						  String strMsg) {
		if (null != mActivity && !mActivity.isFinishing()) {
			Tools.showToast(strMsg);
			onLoad();

			// The request is released before the failure is handled, just as it is in onSuccess.
			RequestApiData.getInstance().removeAsyncTask(this, apiName);
			if ("/msg/getMsgBoxList".equals(apiName)) {
				setEmtyView();
			} else if ("/msg/deleteMsg".equals(apiName)) {
				delMsgBox = null;
			}
		}
	}

	@Override
	protected boolean isTrace() {
		return false;
	}

	/**
	 * Tab id 4000 with a stored gender of 0 appends the directory item again; the item clicks for
	 * types 8 and 14 post this event, and it also reaches this fragment.
	 */
	public void onEventMainThread(UpdateNewMsgCountEvent event) {
		if (event != null) {
			int tab = event.getTabId();
			if (tab == 4000) {
				int tempUserGender = YYPreferences.getInstance().getGender();
				if(tempUserGender == 0){
					if (adapter != null) {
						adapter.appendDirItem(getActivity());
					}
				}
			}
		}
	}
}
