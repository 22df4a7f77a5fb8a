/*
 * Shows a pull-to-refresh list of tweets and handles commenting, praising, following and saying
 * hello from its rows. A network fetch stores its tweets in the local database through YouYuanDb,
 * and the list is then rebuilt from paged database reads that feed back into onSuccess as plain
 * lists. After each database page is shown, a chain of requests refreshes the praise counts for
 * that page. EventBus events drive most user actions, and they share the fields index,
 * handlerCount, position, praiseNum, lastLoadCount and the saved scroll offsets. The fragment
 * registers on EventBus in onCreate, builds its views in onCreateView, and starts loading when
 * onVisible calls autoUpdateTweet.
 */
package com.app.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.R;
import com.app.YYApplication;
import com.app.api.RequestApiData;
import com.app.db.YouYuanDb;
import com.app.event.AttentionClickEvent;
import com.app.event.AttentionNumberEvent;
import com.app.event.AttentionStatus;
import com.app.event.ChangeMatcherEvent;
import com.app.event.EventDeteltComment;
import com.app.event.EventPraise;
import com.app.event.EventSendTweet;
import com.app.event.EventUnlock;
import com.app.event.EventUpdateDBTweet;
import com.app.event.NewThingItemEvent;
import com.app.event.NewThingItemPrais;
import com.app.event.SayHelloEvent;
import com.app.event.UpdateNewThingRedDotEvent;
import com.app.listener.ConditionShowTag;
import com.app.model.Area;
import com.app.model.Image;
import com.app.model.MatcherInfo;
import com.app.model.PraiseState;
import com.app.model.Topic;
import com.app.model.Tweet;
import com.app.model.UGCCfg;
import com.app.model.User;
import com.app.model.request.CommentTweetRequest;
import com.app.model.request.GetTweetListRequest;
import com.app.model.request.PraiseTweetRequest;
import com.app.model.request.SayHelloRequest;
import com.app.model.request.UpdatePraiseNumRequest;
import com.app.model.response.CommentTweetResponse;
import com.app.model.response.FollowResponse;
import com.app.model.response.GetConfigInfoResponse;
import com.app.model.response.GetTweetListResponse;
import com.app.model.response.PraiseTweetResponse;
import com.app.model.response.SayHelloResponse;
import com.app.model.response.UpdatePraiseNumResponse;
import com.app.ui.YYBaseActivity;
import com.app.ui.activity.HomeActivity;
import com.app.ui.activity.OfficialTopicListActivity;
import com.app.ui.activity.PerfectInformationToLetter;
import com.app.ui.activity.QAAskActivity;
import com.app.ui.activity.ReleaseThemeActivity;
import com.app.ui.activity.TweetSquareActivity;
import com.app.ui.adapter.NewThingItemAdapter;
import com.app.util.EventBusHelper;
import com.app.util.Tools;
import com.app.util.cache.YYPreferences;
import com.app.widget.dialog.CommonDiaLog;
import com.wbtech.ums.UmsAgent;
import com.yy.ui.fragment.ActionBarFragment;
import com.yy.ui.fragment.MyFragment;
import com.yy.util.BaseTools;
import com.yy.util.LogUtils;
import com.yy.util.date.DateUtils;
import com.yy.util.image.VolleyUtil;
import com.yy.util.net.NewHttpResponeCallBack;
import com.yy.util.string.StringUtils;
import com.yy.widget.TextViewEllipseEndFixed;
import com.yy.widget.pullrefresh.PullRefreshListView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The same instance is passed as the callback to every RequestApiData call, so onResponeStart,
 * onSuccess and onFailure tell the calls apart by comparing the API path string.
 */
public class NewThingFragment extends MyFragment implements
		NewHttpResponeCallBack, PullRefreshListView.IXListViewListener,
		View.OnClickListener {

	/**
	 * index is the 1-based database page read last. getDbData resets it to 1, and onLoadMore
	 * advances it. mSelectType holds the condition type of the last network request and is saved
	 * to preferences once that request succeeds.
	 */
	private int index = 1, mSelectType;
	private NewThingItemAdapter mAdapter;

	private YYBaseActivity mActivity;
	private PullRefreshListView mListView;
	private View rootView;
	private TextView personNetError;

	private RelativeLayout layout_2;
	private TextView newSendBtn;
	private EditText mEditText;
	private LinearLayout commentBar;
	/**
	 * Page size for database reads when no auto-refresh is pending.
	 */
	private final int size = 20;
	/**
	 * totalCount is the database row count for the current condition type. It is compared with the
	 * adapter count to decide whether pull-to-load-more stays enabled.
	 */
	private int totalCount, mPageCount=0,LOOP_PLAY_TIME=5000;
	/**
	 * isClearData is false only while a load-more page is passed to the adapter. isOnRefresh stops
	 * the next tweet-list request from opening the loading dialog. isAddPaddingBottomVie keeps the
	 * end footer from being added twice. isNetData is true from a network request until the
	 * database reload it triggers has been shown.
	 */
	private boolean isClearData = true, isOnRefresh=false,isAddPaddingBottomVie=false,isNetData=false;
	/**
	 * Both maps are keyed by database page index. One holds the tweet ids of that page and the
	 * other holds their author ids, queued for the praise-count refresh. Entries are removed once
	 * their page has been handled.
	 */
	private Map<Integer, List<String>> mLinkedHashMap, mLinkedHashMapUid;
	/**
	 * handlerCount is the page the praise-count chain is working on and starts at 1. position is
	 * the adapter row of the last praise, follow or say-hello action; the responses carry no row,
	 * so they read it from here. isOpen counts keyboard openings and is reset when the layout
	 * shows the keyboard hidden.
	 */
	private int handlerCount = 1,position, isOpen;
	private boolean isShowLoading = false,isShowEdit;

	/**
	 * A value of -1 in mScrollPos or mScrollTop means no scroll position has been saved.
	 * lastLoadPageNum is the page index at the moment scrolling last stopped.
	 */
	private int mScrollPos = -1, mScrollTop = -1, lastLoadPageNum = 0;
	private boolean isAutoRefresh = false;
	private TextView mPublishTv;
	private static int OFFESTY = 20;
	/**
	 * The praise count of the tweet being praised, copied before the request is sent.
	 */
	private long praiseNum;
	/**
	 * Total number of rows read from the database since the list was last cleared. autoUpdateTweet
	 * and getDbData use it to reload the same number of rows in one page.
	 */
	private int lastLoadCount = 0;
	private View emptyfooterView;
	
	private ConditionShowTag showTag;
	private Context mContext;

	public void setNewThingFragment(
			LinearLayout nearbyTopView,
			View topView,
			final ViewPager mPager,
			final int heightLin) {

	}

	/**
	 * Registers for EventBus here; onDestroy unregisters. mContext is the application context,
	 * used for the analytics calls.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBusHelper.getDefault().register(this);
		mActivity = (YYBaseActivity) getActivity();
		mContext = YYApplication.getInstance();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// rootView is kept across view recreations, so the list, the adapter and the saved state
		// survive a tab switch. If inflating throws, it is inflated a second time without the try.
		try {
			if (rootView == null) {
				rootView = inflater.inflate(R.layout.new_thing_tab_layout,
						container, false);
			}
		} catch (Exception e) {
			e.printStackTrace();
			rootView = inflater.inflate(R.layout.new_thing_tab_layout,
					container, false);
		}
		// A reused rootView may still be attached to its old container. Android refuses to add a
		// view that already has a parent, so it is detached first.
		ViewGroup p = (ViewGroup) rootView.getParent();
		if (p != null) {
			p.removeView(rootView);
		}
		// The maps are created once per fragment instance and set to null only in onDestroy.
		if (mLinkedHashMap == null) {
			mLinkedHashMap = new LinkedHashMap<Integer, List<String>>();
		}
		if (mLinkedHashMapUid == null) {
			mLinkedHashMapUid = new LinkedHashMap<Integer, List<String>>();
		}
		initView();
		return rootView;
	}

	private void initView() {
		ActionBarFragment fragmentActionBarContainer = (ActionBarFragment) getChildFragmentManager()
				.findFragmentById(R.id.new_thing_action_bar_fragment);
		// The title comes from a boolean resource, so each build flavour picks its label without
		// code changes.
		boolean isVersionLasp = getResources().getBoolean(
				R.bool.yyw_lasq_version);
		if (isVersionLasp) {	
			fragmentActionBarContainer.setTitleName("新鲜事");
		} else {
			fragmentActionBarContainer.setTitleName("动态");
		}
		// Inside TweetSquareActivity the fragment's own action bar is hidden.
		if(getActivity() instanceof TweetSquareActivity){
			View view = rootView.findViewById(R.id.new_thing_action_bar_layout);
			view.setVisibility(View.GONE);
		}
		YYApplication application = YYApplication.getInstance();
		User user = application.getCurrentUser();
		// Copies the province of the current user's matcher area into preferences, where
		// getTweetList reads it. Missing user, matcher info or area leaves the stored value
		// unchanged.
		if (user != null) {
			MatcherInfo matcherInfo = user.getMatcherInfo();
			if (matcherInfo != null) {
				Area area = matcherInfo.getArea();
				if (area != null) {
					YYPreferences.getInstance().setProvinceId(
							area.getProvinceId());
				}
			}
		}

		layout_2 = (RelativeLayout) rootView.findViewById(R.id.layout);
		personNetError = (TextView) rootView
				.findViewById(R.id.tv_person_net_error);
		personNetError.setOnClickListener(this);

		mListView = (PullRefreshListView) rootView
				.findViewById(R.id.new_thing_listview);
		mListView.setHeaderDividersEnabled(true);
		mListView.setFooterDividersEnabled(false);
		mListView.setPullRefreshEnable(true);
		mListView.setPullLoadEnable(false);
		mListView.setPullLoadFooterView(false);
		mListView.setXListViewListener(this);
		// Only the idle state is handled. When scrolling stops, it records the first visible row,
		// that row's top offset and the current page index, so an auto-refresh can reload the rows
		// and return to the same spot.
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			private int startScroll, endScroll, startItem;
			private boolean isIDLE = false;
			private int currentAlf = 0;
			private int scrollTop;
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					scrollTop = 0;
					mScrollPos = mListView.getFirstVisiblePosition();
					if (mAdapter != null) {
						lastLoadPageNum = index;
						// With an empty adapter mScrollTop is left as it was. It stays -1 until
						// rows exist, which blocks a restore.
						if (mAdapter.getCount() > 0) {
							View v = mListView.getChildAt(0);
							if (v != null) {
								scrollTop = v.getTop();
							}
							mScrollTop = scrollTop;
						}
					}
				}
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				
			}
		});
		if (mAdapter == null) {
			mAdapter = new NewThingItemAdapter();
		}
		mListView.setAdapter(mAdapter);
		mPublishTv = (TextView) rootView.findViewById(R.id.new_thing_publish_iv);
		mPublishTv.setOnClickListener(this);
		// The comment bar belongs to HomeActivity, so commenting is wired up only when the
		// fragment is hosted there; otherwise commentBar, mEditText and newSendBtn stay null.
		if (mActivity != null && mActivity instanceof HomeActivity) {
			HomeActivity homeActivity = (HomeActivity) mActivity;
			if (homeActivity != null) {
				commentBar = homeActivity.getEditextLauoyt();
				if (commentBar != null) {
					mEditText = (EditText) commentBar
							.findViewById(R.id.edit_text);
					// Enables the send button only while the box holds at least one character.
					// newSendBtn is assigned just below, and the watcher only runs on later edits,
					// so it is set by then.
					mEditText.addTextChangedListener(new TextWatcher() {
						@Override
						public void onTextChanged(CharSequence s, int start,
								int before, int count) {
							if (s.length() > 0) {
								newSendBtn.setEnabled(true);
							} else {
								newSendBtn.setEnabled(false);
							}

						}

						@Override
						public void beforeTextChanged(CharSequence s,
								int start, int count, int after) {

						}

						@Override
						public void afterTextChanged(Editable s) {

						}
					});
					newSendBtn = (TextView) commentBar
							.findViewById(R.id.new_send_btn);
					newSendBtn.setEnabled(false);
					// The tweet to comment on travels as the button's tag, set by the
					// NewThingItemEvent handler. A click with no Tweet tag does nothing.
					newSendBtn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Object object = v.getTag();
							if (object instanceof Tweet) {
								Tweet tweet = (Tweet) object;
								commentTweet(tweet);
							}
						}
					});
				}
			}
		}
		// Returning false hides the keyboard and comment bar on any touch without consuming the
		// event, so the list still scrolls and handles clicks.
		mListView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				closeSoft();
				return false;
			}
		});
	}

	/**
	 * Reads the total count and then page 1 from the database for the stored condition type. When
	 * isAutoRefresh is set, the page size is lastLoadCount, so all previously shown rows come back
	 * in one read; for example, 45 loaded rows give one 45-row page. isGetTweetList decides
	 * whether an empty database falls back to a network request.
	 */
	private void getDbData(final boolean isGetTweetList) {
		final int type = YYPreferences.getInstance().getConditionType();
		// Both counters restart because the list is about to be rebuilt from page 1. The
		// praise-count chain then starts again at page 1.
		index = 1;
		handlerCount = 1;
		YouYuanDb.getInstance().getTweetTotalCount(type,new YouYuanDb.IGetDBCallBack<Integer>() {

					@Override
					public void callBack(Integer tweetNum) {
						totalCount = tweetNum;
						if (LogUtils.DEBUG) {
							LogUtils.d("tweetObjToJson getDbData" + totalCount
									+ ", index " + index + ", lastLoadCount "
									+ lastLoadCount + ", size "
									+ size + ", isAutoRefresh "
									+ isAutoRefresh);
						}
						YouYuanDb.getInstance().getAllTweetList(
								index,
								isAutoRefresh ? lastLoadCount : size,
								type, new YouYuanDb.IGetDBCallBack<List<Tweet>>() {

									@Override
									public void callBack(List<Tweet> result) {
										if (LogUtils.DEBUG) {
											LogUtils.d("tweetObjToJson UpdateNewThingRedDotEvent getAllTweetList:"
													+ result
													+ ", totalCount "
													+ totalCount);
										}
										if (result != null && result.size() > 0) {

											// Database rows take the same route as network data.
											// onSuccess recognises them because they arrive as an
											// ArrayList, not a GetTweetListResponse.
											onSuccess("/ugcTweet2/tweetListNew",
													result);

											// This restores the scroll position saved when
											// scrolling last stopped, and sets `index` to the
											// number of pages now shown. Later load-more calls then
											// continue from that page and not from page 1.
											if (isAutoRefresh) {
												if (mScrollPos != -1
														&& mScrollTop != -1&& mListView != null) {
													mListView.setSelectionFromTop(mScrollPos,
																	mScrollTop);
												}
												// Ceiling division: 45 loaded rows with size 20 give
												// (45 + 19) / 20 = 3, and 40 rows give exactly 2.
												index = (lastLoadCount + size - 1) / size;
												isAutoRefresh = false;

											}
											// Clears the new-tweet flag after rows are shown, so
											// autoUpdateTweet and onRefresh read the database next
											// time instead of the network.
											YYApplication.getInstance().setNewTweet(false);
										} else {
											// The network is asked only when the caller allows it.
											// Reloads after a save or a delete pass false, so an
											// empty database does not trigger another request.
											if (isGetTweetList) {
												getTweetList(type,1,"0");
											}
										}

									}
								});
					}
				});
	}
	private void getOfficialTweet() {
	}
	/**
	 * Remembers the requested type so onSuccess can store it as the condition type once the
	 * response arrives. isNetData marks the coming database reload as network-fed, so it skips the
	 * praise-count refresh.
	 */
	private void getTweetList(int type, int isAll, String lastMsgId) {// 获取新鲜事
		mSelectType = type;
		isNetData = true;
		// The request code is 1 when the stored gender is 0 and 0 otherwise. The last-message id
		// is passed through as given; every caller in this class passes "0".
		int code = YYPreferences.getInstance().getGender() == 0 ? 1 : 0;
		int provinceId = YYPreferences.getInstance().getProvinceId();

		GetTweetListRequest getTweetListRequest = new GetTweetListRequest(
				code, lastMsgId, "0", provinceId);
		RequestApiData.getInstance().getTweetList(getTweetListRequest,
				GetTweetListResponse.class, this);
	}

	/**
	 * Only an event that reports a change reloads. It first stores the new province id, which the
	 * request built by onRefresh then reads.
	 */
	public void onEventMainThread(ChangeMatcherEvent item) {
		YYApplication application = YYApplication.getInstance();
		if (item != null && item.getIsChange()) {
			User user = application.getCurrentUser();
			if (user != null) {
				MatcherInfo matcherInfo = user.getMatcherInfo();
				if (matcherInfo != null) {
					Area area = matcherInfo.getArea();
					if (area != null) {
						YYPreferences.getInstance().setProvinceId(
								area.getProvinceId());
					}
				}
			}
			onRefresh();
		}
	}

	/**
	 * Reloads the rows already shown from the database, then restores the scroll position, without
	 * asking the network.
	 */
	public void onEventMainThread(EventUpdateDBTweet item) {
		isAutoRefresh = true;
		getDbData(false);
	}

	/**
	 * Runs each time the fragment becomes visible. Clearing isShowLoading keeps the topic-list
	 * loading dialog from appearing on this path.
	 */
	@Override
	protected void onVisible(boolean isInit) {
		isShowLoading = false;
		autoUpdateTweet();
	}

	public void initData() {
		onVisible(false);
	}

	/**
	 *  有新鲜事时刷新列表，否则从数据库加载（为空时再请求网络）
	 */
	public void autoUpdateTweet() {
		if (LogUtils.DEBUG) {
			LogUtils.d("autoUpdateTweet isNewTweet="
					+ YYApplication.getInstance().isNewTweet()
					+ ", mListView " + mListView + ", lastLoadCount "
					+ lastLoadCount);
		}
		// A non-zero lastLoadCount means rows were shown before, so the reload fetches them all at
		// once and keeps the scroll position.
		if (lastLoadCount > 0) {
			isAutoRefresh = true;
		}
		getOfficialTweet();
		// With no new-tweet flag, the database is read and the network is asked only if it is
		// empty. With the flag set, startRefresh shows the pull indicator.
		if (!YYApplication.getInstance().isNewTweet()) {
			getDbData(true);
		} else {
			if(mListView!=null){
				mListView.startRefresh("");
			}
		}
	}

	/**
	 * Skipped once the activity is finishing, because the dialogs and views below would belong to
	 * a closing window.
	 */
	@Override
	public void onResponeStart(String apiName) {
		if (mActivity == null || mActivity.isFinishing()) {
			return;
		}
		if ("/ugc2/topicList".equals(apiName)) {
			if (isShowLoading) {
				mActivity.showLoadingDialog("加载中...");
			}
		} else if ("/ugcTweet2/tweetListNew".equals(apiName)) {
			// The tweet-list dialog appears only when no new-tweet flag is set and the request was
			// not started by a pull-to-refresh. In the else branch isOnRefresh is consumed, so it
			// affects a single request.
			if (!YYApplication.getInstance().isNewTweet() && !isOnRefresh) {
				mActivity.showLoadingDialog("加载中...");
			} else {
				isOnRefresh = false;
			}
		} else if ("/ugcTweet2/praise".equals(apiName)) {
			mActivity.showLoadingDialog("点赞中...");
		} else if ("/space/follow".equals(apiName)) {
			mActivity.showLoadingDialog("关注中...");
		}

		// Any request start hides the network-error view and shows the list layout; onSuccess or
		// onFailure decides again once the call ends.
		layout_2.setVisibility(View.VISIBLE);
		personNetError.setVisibility(View.GONE);
	}

	@Override
	public void onLoading(String api, long count, long current) {

	}

	/**
	 * Results are routed by API path. For the tweet list, the object type separates a network
	 * response, which is saved to the database, from a database page, which is shown.
	 */
	@Override
	public void onSuccess(String apiName, Object object) {
		if (mActivity == null || mActivity.isFinishing()) {
			return;
		}
		if ("/msg/sayHello".equals(apiName)) {
			SayHelloResponse sayHelloResponse = (SayHelloResponse) object;
			if (sayHelloResponse != null) {
				Tools.showToast("招呼已经发送");
				sayHelloSuccess(sayHelloResponse);
			}
		} else if ("/ugcTweet2/tweetListNew".equals(apiName)) {
			if (object instanceof GetTweetListResponse) {// request
				YYPreferences.getInstance().setConditionType(mSelectType);
				isClearData = true;
				GetTweetListResponse tweetListResponse = (GetTweetListResponse) object;
				String lastMsgId = tweetListResponse.getLastTweetId();
				// Keeps the newest tweet id only when the server sent a real one; an empty id or
				// "0" leaves the stored value alone.
				if (!StringUtils.isEmpty(lastMsgId) && !"0".equals(lastMsgId)) {
					YYPreferences.getInstance().setNewestThingId(lastMsgId);
				}
				
				final ArrayList<Tweet> listTweets = tweetListResponse.getTweetList();
				if (listTweets != null && listTweets.size() > 0) {// db
					// The save runs asynchronously. The list is reloaded from page 1 only after it
					// finishes, so the new rows are already in the database when the read happens.
					YouYuanDb.getInstance().saveTweetListAsync(listTweets, mSelectType, new YouYuanDb.ISaveOkListener() {
								@Override
								public void onSaveOk() {
									getDbData(false);
								}
							});
				} else {
					// An empty network page still has to stop the refresh indicator and close the
					// loading dialog.
					onLoadFinish();
					mActivity.dismissLoadingDialog();
				}
			} else if (object instanceof ArrayList) {// db
				ArrayList<Tweet> result = (ArrayList<Tweet>) object;
				if (mAdapter != null) {
					// While the new-tweet flag is set, a red-dot update is posted each time a
					// database page is shown.
					if (YYApplication.getInstance().isNewTweet()) {
						EventBusHelper.getDefault().post(new UpdateNewThingRedDotEvent());
					}
					if (result != null && result.size() > 0) {
						final ArrayList<Tweet> listTweets = result;
						// A first page or an auto-refresh replaces the whole list, so the
						// loaded-row counter restarts from 0 before this page is added. For
						// example, a 20-row page 1 sets it to 20, and a 20-row page 2 then raises
						// it to 40.
						if (index == 1 || isAutoRefresh) {
							lastLoadCount = 0;
							mAdapter.clearData();
						}
						lastLoadCount += listTweets.size();
						// isClearData is false only on the load-more path. It is set back to true
						// right after, so the next call replaces the data again.
						mAdapter.setData(listTweets, isClearData);
						mAdapter.notifyDataSetChanged();
						if (!isClearData) {
							isClearData = true;
						}
						LogUtils.v("isNetData ====updatePraiseNum==== "+isNetData+
								"  result.size() == "+result.size()+"  ==index=="+index);
						// Only pages read without a preceding network fetch queue their tweet and
						// author ids under the current page index. handlerPraiseNum then asks for
						// fresh praise counts, starting at page handlerCount.
						if(!isNetData){
							ArrayList<String> listId = new ArrayList<String>();
							ArrayList<String> listUid = new ArrayList<String>();
							for (Tweet tweet : result) {
								listId.add(tweet.getId());
								if(tweet.getUserBase() != null){
									listUid.add(tweet.getUserBase().getId());
								}
							}
							mLinkedHashMap.put(index, listId);
							mLinkedHashMapUid.put(index, listUid);
							handlerPraiseNum();
						}
					} 
					int adapterCount = mAdapter.getCount();
					if (LogUtils.DEBUG) {
						LogUtils.d("adapterCount " + adapterCount + ", totalCount "
								+ totalCount);
					}
					// Load-more stays enabled while the database holds more rows than the adapter.
					// Otherwise the end footer is added once; onRefresh removes it and clears the
					// flag.
					if (totalCount > adapterCount) {
						mListView.setPullLoadEnable(true);
						mListView.setPullLoadFooterView(true);
					} else {
						mListView.setPullLoadEnable(false);
						mListView.setPullLoadFooterView(false);

						if(!isAddPaddingBottomVie){
							if (emptyfooterView == null) {
								emptyfooterView = LayoutInflater
										.from(YYApplication.getInstance())
										.inflate(R.layout.new_thing_not_more_footer_layout,
												null);
							} 
							mListView.addFooterView(emptyfooterView);
							isAddPaddingBottomVie= true;
						}
						
					}
					onLoadFinish();
					mActivity.dismissLoadingDialog();
					
					// An empty adapter swaps the list for the tappable network-error view, which
					// retries the request.
					if (adapterCount <= 0) {
						layout_2.setVisibility(View.GONE);
						personNetError.setVisibility(View.VISIBLE);
					} else {
						layout_2.setVisibility(View.VISIBLE);
						personNetError.setVisibility(View.GONE);
					}
					isNetData = false;
				}
			} else {
				onLoadFinish();
				mActivity.dismissLoadingDialog();
			}
		} else if ("/ugc2/comment".equals(apiName)) {
			// The failure path picks the response by errType. Types 9 and 50 go to the identity
			// dialogs, 15 goes out as a broadcast, 11 opens PerfectInformationToLetter with the
			// current user, and any other type shows the pay dialog when a pay URL is present or
			// else a toast.
			if (object instanceof CommentTweetResponse) {
				CommentTweetResponse mCommentTweetResponse = (CommentTweetResponse) object;
				if (mCommentTweetResponse.getIsSucceed() == 1) {
					closeSoft();
					Tools.showToast("评论信发送成功，请等待回复");

					// After a successful comment, a hasCard value of 1 in the cached UGC config is
					// set to 0.
					GetConfigInfoResponse configInfo = YYApplication.getInstance().getConfigInfo();
					if (configInfo != null) {
						UGCCfg ugcCfg = configInfo.getUgcCfg();
						if(ugcCfg != null) {
							if (ugcCfg.getHasCard() == 1) {
								ugcCfg.setHasCard(0);
							}
						}
					}
				} else {
					String msg = mCommentTweetResponse.getMsg();
					int errType = mCommentTweetResponse.getErrType();
					if (errType == 9) {
						realNnamePhone(msg);
					} else if (errType == 15) {
						Intent intent = new Intent(
								"com.yy.SHOW_SAYHELLO_ERROR");
						intent.putExtra("errorCode", -21);
						intent.putExtra("errorMsg", msg);
						YYApplication.getInstance().sendBroadcast(intent);
					} else if (errType == 11) {// 完善资料
						Intent intent = new Intent(YYApplication.getInstance(),
								PerfectInformationToLetter.class);
						intent.putExtra("userBase", YYApplication.getInstance()
								.getCurrentUser());
						mActivity.startActivity(intent);
					} else if (errType == 50) {//未实名认证
						realNameIdentification(msg);
					} else {
						String url = mCommentTweetResponse.getPayUrl();
						if (!StringUtils.isEmpty(url)) {
							showPayUrl(url);
						} else {
							Tools.showToast(msg);
						}
					}
				}
			}
		} else if ("/ugcTweet2/praise".equals(apiName)) {
			// The row comes from position, saved when the praise was sent. Its count becomes the
			// saved praiseNum plus one, so 7 becomes 8, and the row is written back to the
			// database.
			mActivity.dismissLoadingDialog();
			if (object != null && object instanceof PraiseTweetResponse) {
				PraiseTweetResponse mPraisesResponse = (PraiseTweetResponse) object;
				if (mPraisesResponse != null
						&& mPraisesResponse.getIsSucceed() == 1) {
					Tools.showToast("点赞成功");
					if (mAdapter != null) {
						Object object2 = mAdapter.getItem(position);
						if (object2 != null && object2 instanceof Tweet) {
							Tweet tweet = (Tweet) object2;
							tweet.setIsPraise(1);
							tweet.setPraiseNum(praiseNum + 1);
							mAdapter.notifyDataSetChanged();
							YouYuanDb.getInstance().updateNewTweet(tweet);
						}

					}
				} else {
					// Without a server message, a default failure toast is shown.
					String msg = mPraisesResponse.getMsg();
					if (!StringUtils.isEmpty(msg)) {
						Tools.showToast(msg);
					} else {
						Tools.showToast("点赞失败");
					}
				}
			}
		}else if("/ugcTweet2/updatePraiseNum".equals(apiName)){
			if (object instanceof UpdatePraiseNumResponse) {
				UpdatePraiseNumResponse updatePraiseNumResponse = (UpdatePraiseNumResponse) object;
				final ArrayList<PraiseState> praiseStates = updatePraiseNumResponse.getListState();
				if(praiseStates != null && praiseStates.size() > 0) {
					LogUtils.v("更新点赞数量===========>>>>>>praiseStates.size()>>> "+praiseStates.size());
					// The praise states are written to the database first. In the callback, the
					// adapter is updated only if the page being handled still has queued ids;
					// either way, that page's entries are dropped, handlerCount moves on and the
					// next page is requested. The chain stops when the next page has no queued
					// ids, because updatePraiseNum then sends nothing.
					YouYuanDb.getInstance().updateTweetState(praiseStates,new YouYuanDb.ISaveOkListener() {
						
						@Override
						public void onSaveOk() {
							if(mLinkedHashMap != null){
								ArrayList<String>  listId = (ArrayList<String>) mLinkedHashMap.get(handlerCount);
								
								if(listId != null && listId.size() > 0){
									if(mAdapter != null){
										for (PraiseState tweetState : praiseStates) {
											mAdapter.updateTweet(tweetState);
										}
										mAdapter.notifyDataSetChanged();
									}
								}
								mLinkedHashMapUid.remove(handlerCount);
								praiseStates.clear();
								mLinkedHashMap.remove(handlerCount);
								handlerCount ++;
								handlerPraiseNum();
							}
						}
					});
				}
			}
		}else if("/space/follow".equals(apiName)){
			// A successful follow posts a follow-count event of 1 and marks the tweet at the saved
			// position as followed, both in the adapter and in the database. The server message is
			// shown whether or not the follow succeeded.
			mActivity.dismissLoadingDialog();
			if (object instanceof FollowResponse) {
				FollowResponse apiFollow = (FollowResponse) object;				
				if (apiFollow.getIsSucceed() == 1) {
					// 发送关注成功的事件
					EventBusHelper.getDefault().post(new AttentionNumberEvent(1));
					// 关注成功 刷新UI
					if(mAdapter!=null){					
						Object object2 = mAdapter.getItem(position);
						if(object2 instanceof Tweet){
							Tweet tweet = (Tweet)object2;
							tweet.setIsFollow(1);
							mAdapter.notifyDataSetChanged();
							YouYuanDb.getInstance().updateNewTweet(tweet);
						}
					}					
				}
				Tools.showToast(apiFollow.getMsg());
			}
		}
	}
		
	/**
	 * The dialog appears only when Tools.isRealNameVerify() holds; its OK button sends the same
	 * error broadcast used elsewhere, carrying the server message.
	 */
	private void realNameIdentification(final String msg) {
		if (Tools.isRealNameVerify()) {
			String tips[] = new String[2];
			tips[0] = getActivity().getResources().getString(R.string.real_name_identification_title_2);
			tips[1] = getActivity().getResources().getString(R.string.real_name_identification_hint_1);	
			CommonDiaLog dialog = CommonDiaLog.newInstance(
					12, tips,
					new CommonDiaLog.DialogListener() {

						@Override
						public void onClickOk() {
							Intent intent = new Intent(
									"com.yy.SHOW_SAYHELLO_ERROR");
							intent.putExtra("errorCode", -6);
							intent.putExtra("errorMsg", msg);
							YYApplication.getInstance().sendBroadcast(
									intent);
						}

						@Override
						public void onClickCancal() {

						}
					});// 未实名认证
			dialog.show(getChildFragmentManager());
		}
	}

	/**
	 * A non-empty message from the network layer is shown as is and replaces the per-API handling
	 * below. The dialog, the refresh indicators and the error-view switch are still updated
	 * afterwards.
	 */
	@Override
	public void onFailure(String apiName, Throwable t, int errorNo,
			String strMsg) {
		if (!StringUtils.isEmpty(strMsg)) {
			Tools.showToast(strMsg);
		} else {
			if ("/ugc2/topicList".equals(apiName)) {
				Tools.showToast("获取官方话题列表失败！");
				if(isShowLoading){
					isShowLoading = false;
				}
			} else if ("/ugcTweet2/tweetListNew".equals(apiName)) {
				Tools.showToast("获取新鲜事列表失败！");
				isNetData = false;
			} else if ("/ugc2/comment".equals(apiName)) {
				Tools.showToast("发送评论失败");
			} else if ("/ugcTweet2/praise".equals(apiName)) {
				Tools.showToast("点赞失败");
			} else if("/ugcTweet2/updatePraiseNum".equals(apiName)){
				LogUtils.v("更新点赞数量===========>>>>>>失败>>> "+handlerCount);
				// A failed page is dropped and the chain moves to the next page, so a single error
				// does not stop the later pages from updating.
				if(mLinkedHashMapUid != null){
					mLinkedHashMapUid.remove(handlerCount);
				}
				if(mLinkedHashMap != null){
					mLinkedHashMap.remove(handlerCount);
				}
				handlerCount ++;
				handlerPraiseNum();
			}
		}

		if (mActivity != null) {
			mActivity.dismissLoadingDialog();
		}
				
		onLoadFinish();
		// Same switch as in onSuccess: an empty list shows the retry view, anything else shows the
		// list.
		if (null != mAdapter && mAdapter.getCount() <= 0) {
			if (null != layout_2) {
				layout_2.setVisibility(View.GONE);
			}
			if (null != personNetError) {
				personNetError.setVisibility(View.VISIBLE);
			}
		}else {
			if (null != layout_2) {
				layout_2.setVisibility(View.VISIBLE);
			}
			if (null != personNetError) {
				personNetError.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Unlike realNameIdentification, when Tools.isRealNameVerify() is false the broadcast is sent
	 * straight away without a dialog.
	 */
	private void realNnamePhone(final String msg) {
		if (Tools.isRealNameVerify()) {
			String tips[] = new String[2];
			tips[0] = getActivity().getResources().getString(R.string.real_name_identification_title_2);
			tips[1] = getActivity().getResources().getString(R.string.real_name_identification_hint_2);
			CommonDiaLog dialog = CommonDiaLog.newInstance(
					12, tips,
					new CommonDiaLog.DialogListener() {

						@Override
						public void onClickOk() {
							Intent intent = new Intent(
									"com.yy.SHOW_SAYHELLO_ERROR");
							intent.putExtra("errorCode", -6);
							intent.putExtra("errorMsg", msg);
							YYApplication.getInstance().sendBroadcast(
									intent);
						}

						@Override
						public void onClickCancal() {

						}
					});// 未实名认证
			dialog.show(getChildFragmentManager());
		} else {

			Intent intent = new Intent(
					"com.yy.SHOW_SAYHELLO_ERROR");
			intent.putExtra("errorCode", -6);
			intent.putExtra("errorMsg", msg);
			YYApplication.getInstance().sendBroadcast(intent);
		}
	}

	/**
	 * The host activity is kept only if it implements ConditionShowTag. closeSoft clears its tag
	 * through it.
	 */
	@Override
	public void onAttach(Activity activity) {
		if(activity instanceof ConditionShowTag){
			showTag = (ConditionShowTag) activity;
		}
		super.onAttach(activity);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Clears the application-wide bitmap cache each time the fragment pauses.
		clearImageCache();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	public void clearImageCache() {
		
		YYApplication.getInstance().clearBitmapLruCache();

	}

	/**
	 * The end footer is removed and its flag cleared, so the next complete page can add it again.
	 * With the new-tweet flag set, only the database is reread; otherwise isOnRefresh stops the
	 * network request from opening the loading dialog.
	 */
	@Override
	public void onRefresh() {
		if(emptyfooterView != null && mListView != null){
			mListView.removeFooterView(emptyfooterView);
			isAddPaddingBottomVie = false;
		}
		if (YYApplication.getInstance().isNewTweet()) {
			getDbData(false);
		} else {
			isOnRefresh = true;
			getOfficialTweet();
			getTweetList(YYPreferences.getInstance().getConditionType(), 1, "0");
		}
	}

	/**
	 * Tools.isFastDoubleClick(500) drops a second trigger within 500 ms. The page index advances
	 * before the database read and is not rolled back if the read returns nothing.
	 */
	@Override
	public void onLoadMore() {// 加载更多 
		if (!Tools.isFastDoubleClick(500)) {
			index++;
			final int type = YYPreferences.getInstance().getConditionType();
			if (LogUtils.DEBUG) {
				LogUtils.d("getDbData onLoadMore " + totalCount
						+ ", index " + index + ", lastLoadCount "
						+ lastLoadCount + ", size "
						+ size + ", isAutoRefresh "
						+ isAutoRefresh);
			}
			YouYuanDb.getInstance().getAllTweetList(
					index,
					isAutoRefresh ? lastLoadCount : size,
					type,new YouYuanDb.IGetDBCallBack<List<Tweet>>() {

						@Override
						public void callBack(List<Tweet> result) {

							if (result != null && result.size() > 0) {
								// Marks the page as an append for onSuccess, which resets the flag
								// after handing it to the adapter.
								isClearData = false;
								onSuccess("/ugcTweet2/tweetListNew",result);
								if (isAutoRefresh) {
									if (mScrollPos != -1
											&& mScrollTop != -1
											&& mListView != null) {
										mListView.setSelectionFromTop(
														mScrollPos,
														mScrollTop);
									}
									// After an auto-refresh load, the index returns to the page
									// recorded when scrolling last stopped.
									index = lastLoadPageNum;
									isAutoRefresh = false;

								}
							} 
						}
					});
		}
	}

	/**
	 * setBackground exists only from API 16, so older devices use setBackgroundDrawable.
	 */
	@SuppressLint("NewApi")
	private void setIconBackground(final int id, final View view) {
		if (view != null && mActivity != null) {
			if (Build.VERSION.SDK_INT < 16) {
				view.setBackgroundDrawable(mActivity.getResources().getDrawable(
						id));
			} else {
				view.setBackground(mActivity.getResources().getDrawable(id));
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.new_thing_publish_iv: // 新鲜事发布
			Intent intent = new Intent(getActivity(),ReleaseThemeActivity.class);
			intent.putExtra("source", "NewThing");
			mActivity.startActivity(intent);
			break;
		case R.id.tv_person_net_error:
			// The retry view reloads from the network on the stored condition type. The 500 ms
			// double-click guard stops repeated taps from sending duplicate requests.
			if (!Tools.isFastDoubleClick(500)) {
				getOfficialTweet();
				getTweetList(YYPreferences.getInstance().getConditionType(), 1,"0");
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Re-requests the list for the last requested type.
	 */
	private void saveCondition() {
		getTweetList(mSelectType, 1, "0");
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		LogUtils.v("onBackPressed");
		closeSoft();
	}

	/**
	 * Ends both the refresh and load-more indicators and stamps the header with the current time
	 * in the "yyyy-MM-dd HH:mm" format.
	 */
	private void onLoadFinish() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime(DateUtils.getNowDateFormat("yyyy-MM-dd HH:mm"));
	}

	/**
	 * The maps are set to null here; the praise-count callbacks check for null before using them.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mLinkedHashMap != null) {
			mLinkedHashMap.clear();
			mLinkedHashMap = null;
		}
		if (mLinkedHashMapUid != null) {
			mLinkedHashMapUid.clear();
			mLinkedHashMapUid = null;
		}
		EventBusHelper.getDefault().unregister(this);
	}

	/**
	 * Type 2 sets isShowLoading and calls getOfficialTweet. Any other type reloads the tweet list
	 * from the network.
	 */
	public void onEventMainThread(EventSendTweet event) {
		if (event != null) {
			if (event.getType() == 2) {
				isShowLoading = true;
				getOfficialTweet();
			} else {
				getTweetList(YYPreferences.getInstance().getConditionType(), 1, "0");
			}
		}

	}

	/**
	 * Only successful praise events are merged into the adapter; failures are ignored.
	 */
	public void onEventMainThread(EventPraise event) {
		if (event != null) {
			if (event.isOnSussess() && mAdapter != null) {
				mAdapter.updateTweet(event.getTweet());
			}
		}
	}

	/**
	 * Sets isAutoRefresh before the network request. The database reload that follows the save
	 * then restores the previous row count and scroll position.
	 */
	public void onEventMainThread(EventUnlock event) {
		if (event != null) {
			isAutoRefresh = true;
			getTweetList(YYPreferences.getInstance().getConditionType(), 1, "0");
		}
	}

	/**
	 * The tweet is removed from the database first, and the list is rebuilt from page 1 only once
	 * the delete has finished.
	 */
	public void onEventMainThread(EventDeteltComment event) {
		if (event != null) {
			
			YouYuanDb.getInstance().deleteTweet(event.getTweetId(), new YouYuanDb.ISaveOkListener() {
						
						@Override
						public void onSaveOk() {
							getDbData(false);
						}
					});
		}
	}
	/**
	 * Opens the comment bar and keyboard, then after 500 ms scrolls the list so the tapped row
	 * sits just above the input bar. Nothing happens when the fragment is not hosted by
	 * HomeActivity, because commentBar is then null.
	 */
	public void onEventMainThread(final NewThingItemEvent event){
		if(event != null && event.isShow() && commentBar != null && mEditText != null){
			mEditText.setFocusable(true);
			mEditText.setFocusableInTouchMode(true);
			mEditText.requestFocus();
			openSoft();
			isOpen++;
			
			View view = event.getView();
			int[] location = new int[2];
			view.getLocationOnScreen(location);
			LogUtils.i("onEventMainThread", "the convertview's locationY in the fragment = "+location[1]);	
			// The keyboard counts as shown when the window is taller than the fragment root by
			// more than a third of the stored screen height. For example, on a 1920 px screen a
			// gap of 700 px is above 640 and counts as shown. When it is judged hidden, isOpen is
			// reset and the bar is closed, but only after the delayed scroll has set isShowEdit.
			rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

				@Override
				public void onGlobalLayout() {
					int heightDiff = rootView.getRootView().getHeight()
									- rootView.getHeight();
					int screenHeight = YYPreferences.getInstance().getScreenHeight();
					boolean isShow = heightDiff > screenHeight / 3;
					if (isShow) {
						LogUtils.i("onEventMainThread", "the input box is show !!");
					} else {
						LogUtils.i("onEventMainThread", "the input box is hidden !!="+isShowEdit);
						isOpen = 0;
						if(commentBar!=null && commentBar.getVisibility()==View.VISIBLE && isShowEdit){
								closeSoft();
						}
					}

				}
			});

			// The 500 ms delay gives the keyboard and comment bar time to take their place before
			// their screen positions are read.
			new Handler().postDelayed(new Runnable() {
				
				@Override
				public void run() {
					
					int[] location = new int[2];
					commentBar.getLocationOnScreen(location);
					int inputBoxY = location[1];
					LogUtils.i("onEventMainThread", "the input box loactionY = "+inputBoxY);
					
					View view = event.getView();
					int[] location2 = new int[2];
					view.getLocationOnScreen(location2);
					int itemY = location2[1];
					LogUtils.i("onEventMainThread", "the convertview's locationY after inputbox shown = "+location2[1]);	
					
					
					int scrollY;
					// The scroll moves the item's bottom edge to the top of the input bar: with
					// the item top at 1100, height 250 and the bar at 1200, scrollY is 150. When
					// isOpen has already been reset, itemY + diff equals event.getY(), so the
					// event's y replaces the item's current top.
					if(isOpen>0){
						scrollY = itemY - inputBoxY + view.getHeight();
					}else {
						int diff = event.getY() - itemY;
						LogUtils.i("onEventMainThread", "the scrollY diff ::"+diff);	
						
						scrollY = itemY + diff - inputBoxY + view.getHeight();
					}
					
					
					LogUtils.i("onEventMainThread", "the scrollY is ::"+scrollY);
					LogUtils.i("onEventMainThread", "the item view height  ::"+view.getHeight());
					mListView.smoothScrollBy(scrollY, 200);
					// From here on, the layout listener may close the bar when it sees the
					// keyboard hidden.
					isShowEdit = true;
				}
			}, 500);
			
			// The tweet is stored on the send button so its click handler knows which tweet to
			// comment on.
			if(event.getTweet()!=null){
				newSendBtn.setTag(event.getTweet());
			}
		}
	}
	
	/**
	 * 微博评论
	 * 
	 * @param tweet
	 */
	private void commentTweet(Tweet tweet) {
		// A tweet without a user base is ignored because its author id is needed for the request.
		if (tweet == null || tweet.getUserBase() == null) {
			return;
		}
		// Text is trimmed, so input made only of spaces counts as empty and the bar stays open
		// with a prompt toast.
		String trim = mEditText.getText().toString().trim();
		if (StringUtils.isEmpty(trim)) {
			BaseTools.showToast("您没有输入评论内容哦");
			return;
		}
		String toUserId = tweet.getUserBase().getId();
		// The author id fills both user-id arguments of the request.
		CommentTweetRequest mCommentTweetRequest = new CommentTweetRequest(
				toUserId, tweet.getId(), trim, toUserId);
		RequestApiData.getInstance().commentTweet(mCommentTweetRequest,
				CommentTweetResponse.class, this);
		// The input is cleared and the keyboard hidden as soon as the request is sent, without
		// waiting for the response.
		mEditText.setText("");
		mEditText.setTag(null);
		closeSoft();
	}
	public void onEventMainThread(NewThingItemPrais event) {
		if (event != null && event.getTweet() != null) {
			// Records the row and its current count before sending, because the praise response
			// carries neither and `onSuccess` reads these fields. When the event position is
			// negative, the event tweet is only merged into the adapter.
			if (event.getPosition() >= 0) {
				praiseNum = event.getTweet().getPraiseNum();
				position = event.getPosition();
				LogUtils.v("position ==== "+position);
				PraiseTweetRequest mPraisesRequest = new PraiseTweetRequest(
						event.getTweet().getUserBase().getId(), event.getTweet().getId());
				RequestApiData.getInstance().praiseTweet(mPraisesRequest,
						PraiseTweetResponse.class, this);
			} else {
				if (mAdapter != null) {
					mAdapter.updateTweet(event.getTweet());
				}
			}
		}
	}
	
	/**
	 * On success, the tweet at the saved position is marked as greeted in both its user base and
	 * its own flag, then saved to the database under the current condition type.
	 */
	private void sayHelloSuccess(SayHelloResponse sayHelloResponse) {
		int isSucceed = sayHelloResponse.getIsSucceed();
		String msg = sayHelloResponse.getMsg();
		mActivity.dismissLoadingDialog();
		if (isSucceed == 1) { // 打招呼成功
			mActivity.onCompleteLoadingDialog(
					mActivity.getResources().getString(
							R.string.str_sayed_hello_message), mActivity
							.getResources().getDrawable(
									R.drawable.say_hello_completed_icon));
			
			Object tweet = mAdapter.getItem(position);
			if (mAdapter != null && tweet instanceof Tweet) {
				((Tweet) tweet).getUserBase().setSayHello(true);
				((Tweet) tweet).setIsSayHello(1);
				int type = YYPreferences.getInstance().getConditionType();
				YouYuanDb.getInstance().saveTweet(
						(Tweet) tweet, type);
				mAdapter.notifyDataSetChanged();
			}
		} else {
			Tools.showToast(msg);
		}

	}

	/**
	 * Sends a say-hello request for the given user id; the response comes back to onSuccess under
	 * "/msg/sayHello".
	 */
	private void requestSayHello(String uid) {
		SayHelloRequest mSayHelloRequest = new SayHelloRequest(uid,
				21);
		RequestApiData.getInstance().sayHello(mSayHelloRequest,
				SayHelloResponse.class, this);
	}
	
	
	/**
	 * Only tweets not yet greeted send a request. The row is remembered for sayHelloSuccess, and
	 * the analytics key depends on whether the tweet has images.
	 */
	public void onEventMainThread(AttentionClickEvent event) {
		if (event != null) {
			Tweet tweet = event.getTweet();
			if (tweet != null && event.getPosition() >= 0) {
				position = event.getPosition();
				if (tweet.getIsSayHello() == 0) {
					requestSayHello(tweet.getUserBase().getId());
					ArrayList<Image> arrayList = tweet.getListImage();
					if (arrayList != null && arrayList.size() > 0) {
						UmsAgent.onCBtn(
								mContext,
								"imgUgcSayHello");
					} else {
						UmsAgent.onCBtn(mContext,
								"ugcSayHello");
					}
				}
			}
		}
	}
	
	/**
	 * After the database check for that user's tweets completes, the list is fetched again.
	 * isOnRefresh is cleared first, so the loading dialog can show.
	 */
	public void onEventMainThread(AttentionStatus event) {
		if (event != null && !StringUtils.isEmpty(event.getUserID())) {
			YouYuanDb.getInstance().checkUserNewThingExist(event.getUserID(),new YouYuanDb.ISaveOkListener() {
				
						@Override
						public void onSaveOk() {
							isOnRefresh = false;
							getTweetList(YYPreferences.getInstance().getConditionType(), 1,"0");
						}
					});
		}
	}

	
	/**
	 * Marks only the first row whose author matches the event's user id, then returns; later rows
	 * by the same author are left as they are.
	 */
	public void onEventMainThread(SayHelloEvent item) {
		if (item != null) {
			if (mAdapter != null) {
				ArrayList<Tweet> data = mAdapter.getData();
				if (data != null) {
					for (int i = 0; i < data.size(); i++) {
						Tweet tweet = data.get(i);
						if (tweet.getUserBase() != null && tweet.getUserBase().getId().equals(item.getUserId())) {
							tweet.setIsSayHello(1);
							return;
						}
					}
				}

			}
		}
	}
	
	/**
	 * The dialog's OK button opens the pay URL in the activity's web view. Nothing is shown for an
	 * empty URL or a missing activity.
	 */
	private void showPayUrl(final String payUrl) {
		if (!StringUtils.isEmpty(payUrl) && mActivity != null) {
			String title = "提示";
			String message = "购买服务才能无限沟通！";
			String cancle = "";
			String ok = "立即购买";
			String noShow = "取消";
			String[] contents = new String[] { title, message, cancle, ok,
					noShow };
			DialogFragment dialog = CommonDiaLog.newInstance(
					5, contents,
					new CommonDiaLog.DialogListener() {
						@Override
						public void onClickOk() {
							mActivity.showWebViewActivity(payUrl,
									"购买服务");
						}

						@Override
						public void onClickCancal() {

						}
					});
			dialog.show(getChildFragmentManager(), "dialog");
		}
	}
	
	
	/**
	 * A request is sent only when both id lists are non-empty. Otherwise nothing is sent and the
	 * praise-count chain ends.
	 */
	private void updatePraiseNum(ArrayList<String> listId,ArrayList<String> listUid){
		if(listId != null && listId.size() > 0){
			if(listUid != null && listUid.size()>0){
				UpdatePraiseNumRequest updatePraiseNumRequest = new UpdatePraiseNumRequest(listId, listUid);
				RequestApiData.getInstance().updatePraiseNum(updatePraiseNumRequest,UpdatePraiseNumResponse.class, this);
			}
		}
	}
 
	/**
	 * 点赞数目更新
	 */
	private synchronized void handlerPraiseNum(){
		
		// Picks the queued lists of page handlerCount. If that page has no entry, both lists are
		// null and updatePraiseNum sends nothing.
		if(mLinkedHashMap != null && mLinkedHashMapUid != null){
			ArrayList<String> arrayListUid =(ArrayList<String>) mLinkedHashMapUid.get(handlerCount);
			ArrayList<String> listId =(ArrayList<String>)  mLinkedHashMap.get(handlerCount);
			updatePraiseNum(listId, arrayListUid);
		}
	}
	
	/**
	 * isShowEdit is cleared first, so the layout listener does not try to close the bar again. The
	 * show-tag of the host activity is cleared and the bar is hidden along with the keyboard.
	 */
	private void closeSoft(){
		isShowEdit = false;
		if(showTag != null){
			showTag.setConditionShowTag(null);
		}
		if(commentBar!=null && commentBar.getVisibility()==View.VISIBLE ){
			commentBar.setVisibility(View.GONE);
		}
		
		Tools.hideSystemSoftInputKeyboard(mEditText);
	}
	/**
	 * Shows the comment bar before asking for the keyboard, so the edit box is visible when it
	 * receives input.
	 */
	private void openSoft() {
		if (commentBar != null) {
			commentBar.setVisibility(View.VISIBLE);
			Tools.showSystemSoftInputKeyboard(mEditText);
		}
	}
	/**
	 * Jumps to the first row without animation; does nothing before the view exists.
	 */
	public void listTopAction() {
		if(mListView != null){
			mListView.setSelection(0);
		}
	}
	

	/**
	 * 官方banner的viewpager适配器
	 */
	class OfficialTopicPagerAdapter extends PagerAdapter {

		/**
		 * Holds the topics shown as pages; stays null until setData is called, and getCount
		 * reports 0 until then.
		 */
		private ArrayList<Topic> listTopics;
		/**
		 * Decoded once per adapter instance and shared by every page as the placeholder until the
		 * remote image arrives.
		 */
		final Bitmap defaultBitmap = BitmapFactory
				.decodeResource(getResources(),
						R.drawable.new_thing_official_topic_bg);

		public ArrayList<Topic> getListTopics() {
			return listTopics;
		}

		/**
		 * Replaces the whole topic list with the given one; the passed list itself is not kept.
		 */
		public void setData(ArrayList<Topic> tweets) {
			if (listTopics == null) {
				listTopics = new ArrayList<Topic>();
			}
			listTopics.clear();
			listTopics.addAll(tweets);
		}
		@Override
		public int getCount() {
			return listTopics != null ? listTopics.size() : 0;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself, so identity decides whether a view
			// belongs to a key.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			View view = View.inflate(mActivity,
					R.layout.new_thing_official_item_layout, null);
			final Topic topic = listTopics.get(position);
			ImageView imageView = (ImageView) view
					.findViewById(R.id.new_thing_official_item_image_id);
			final String imgUrl = topic.getImgUrl();
			// The placeholder is set before the request starts, so a page with no URL or a failed
			// load still shows an image.
			imageView.setImageBitmap(defaultBitmap);

			// The topic is stored under a keyed tag, separate from the plain tag that holds the
			// image URL below.
			imageView.setTag(R.id.tab_mode_obj, topic);

			imageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Object obj = v.getTag(R.id.tab_mode_obj);
					if (obj instanceof Topic) {
						final Topic mTopic = (Topic) obj;
						// A topic with a link URL opens in the web view. Otherwise "qa" topics
						// open QAAskActivity with QaAskLifeHabitFragment as the class extra, and
						// all other topics open OfficialTopicListActivity.
						if (!StringUtils.isEmpty(mTopic.getLinkUrl())) {
							mActivity.showWebViewActivity(mTopic.getLinkUrl(),"");
						} else {
							if(mTopic.getType().equals("qa")){
								UmsAgent.onCBtn(mContext, "bannerQaAsk");
								Intent intent = new Intent(mActivity,QAAskActivity.class);
								intent.putExtra("topic", mTopic);
								intent.putExtra("clas", QaAskLifeHabitFragment.class);
								intent.putExtra("from", "topicQA");
								mActivity.startActivity(intent);
							}else{
								UmsAgent.onCBtn(mContext, "bannerTopic");
								Intent intent = new Intent(mActivity,OfficialTopicListActivity.class);
								intent.putExtra("officialTopic", topic);
								mActivity.startActivity(intent);
							}
						}
					}
				}

			});
			// The image is requested only for a non-empty URL, and the URL is set as the view's
			// plain tag before the request.
			if (!StringUtils.isEmpty(imgUrl)) {
				imageView.setTag(imgUrl);
				YYApplication.getInstance().getUGCImageLoader()
						.get(imgUrl, VolleyUtil.getImageListener(imageView));
			}
			
			TextView name = (TextView) view.findViewById(R.id.new_thing_official_item_name);
			name.setText(topic.getName());
			
			TextView commentNum = (TextView) view.findViewById(R.id.new_thing_official_item_comment_num);
			// "qa" topics hide the participant count but keep its space. Others show the reply
			// count clamped at zero, so -3 shows as "0人参与".
			if(topic.getType().equals("qa")){
				commentNum.setVisibility(View.INVISIBLE);
			}else{
				int num = topic.getReplyNum();
				commentNum.setText((num > 0?num:0)+"人参与");
				commentNum.setVisibility(View.VISIBLE);
			}
			TextViewEllipseEndFixed textView = (TextViewEllipseEndFixed) view.findViewById(R.id.new_thing_official_item_text);
			String text = topic.getText();
			// The text view is cleared before reuse, so a topic without text shows an empty line.
			textView.clearText();
			if(!StringUtils.isEmpty(text)) {
				textView.setMaxLines(1);
				textView.setText(text);
			}
			// The view is added to the container before being returned, as PagerAdapter expects
			// from instantiateItem.
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {

			// The object is the view returned by instantiateItem, so it can be removed directly.
			container.removeView((View) object);
		}
	}

}
