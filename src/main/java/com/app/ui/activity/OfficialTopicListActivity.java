/*
 * Pages through the tweets of one topic with a cursor, lastTweetId, which every request sends and
 * every successful reply may advance. A refresh resets the cursor to "0" before requesting, and
 * onSuccess reads that same value to decide whether the adapter replaces or appends its data. Both
 * success and failure end in onLoadComplete, which stops the pull animations and the first-load
 * dialog. Load-more starts off and is turned on only after a reply that carried tweets.
 */
package com.app.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.app.R;
import com.app.api.RequestApiData;
import com.app.model.Topic;
import com.app.model.Tweet;
import com.app.model.request.GetTweetListRequest;
import com.app.model.response.GetTweetListResponse;
import com.app.ui.YYBaseActivity;
import com.app.ui.adapter.OfficialTopicListAdapter;
import com.app.util.Tools;
import com.app.util.cache.YYPreferences;
import com.wbtech.ums.UmsAgent;
import com.yy.ui.fragment.ActionBarFragment;
import com.yy.util.net.NewHttpResponeCallBack;
import com.yy.util.string.StringUtils;
import com.yy.widget.pullrefresh.PullRefreshListView;

import java.util.ArrayList;

/**
 * 官方话题: the tweets of the topic passed as "officialTopic", newest first; pulling down reloads,
 * pulling up loads the tweets after the last one shown.
 */
public class OfficialTopicListActivity extends YYBaseActivity implements NewHttpResponeCallBack,
		PullRefreshListView.IXListViewListener {

	private Topic topic;
	private PullRefreshListView listView;
	private OfficialTopicListAdapter adapter;
	/**
	 * Id of the last tweet shown; "0" asks for the first page.
	 */
	private String lastTweetId = "0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_official_topic_list);
		topic = (Topic) getIntent().getSerializableExtra("officialTopic");
		ActionBarFragment actionBarFragment = (ActionBarFragment) getSupportFragmentManager()
				.findFragmentById(R.id.action_bar_fragment);
		if (topic != null && !StringUtils.isEmpty(topic.getName())) {
			actionBarFragment.setTitleName(getString(R.string.str_topic_title_format, topic.getName()));
		}
		actionBarFragment.setLeftBtnImage(R.drawable.btn_back_selector, new ActionBarFragment.IActionBarLeftOnClickListener() {
			@Override
			public void onClick(View view) {
				UmsAgent.onCBtn(mContext, "btnBack");
				finish();
			}
		});
		listView = (PullRefreshListView) findViewById(R.id.list_view);
		listView.setPullRefreshEnable(true);
		// Stays off until the first reply shows there are tweets to page through.
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(this);
		adapter = new OfficialTopicListAdapter();
		listView.setAdapter(adapter);
		showLoadingDialog("正在加载中...");
		getTweetList();
	}

	private void getTweetList() {
		// The same sex code and province as the new-thing list: 1 for a stored gender of 0.
		int code = YYPreferences.getInstance().getGender() == 0 ? 1 : 0;
		int provinceId = YYPreferences.getInstance().getProvinceId();
		// Without a topic, the request carries a null topic id.
		String topicId = topic != null ? topic.getId() : null;
		RequestApiData.getInstance().getTweetList(new GetTweetListRequest(code, lastTweetId, topicId, provinceId),
				GetTweetListResponse.class, this);
	}

	@Override
	public void onRefresh() {
		// Resetting the cursor before the request makes the reply replace the list instead of
		// appending to it.
		lastTweetId = "0";
		getTweetList();
	}

	@Override
	public void onLoadMore() {
		getTweetList();
	}

	@Override
	public void onResponeStart(String apiName) {
	}

	@Override
	public void onLoading(String apiName, long count, long current) {
	}

	@Override
	public void onSuccess(String apiName, Object object) {
		if (object instanceof GetTweetListResponse) {
			GetTweetListResponse response = (GetTweetListResponse) object;
			ArrayList<Tweet> listTweets = response.getTweetList();
			// Read before the cursor is updated below, so it reflects the request that produced
			// this reply.
			boolean isClear = "0".equals(lastTweetId);
			if (listTweets != null) {
				adapter.setData(listTweets, isClear);
				adapter.notifyDataSetChanged();
			}
			// Load-more stays on while the server still returns tweets.
			listView.setPullLoadEnable(listTweets != null && listTweets.size() > 0);
			// If the reply's id is empty, the old cursor is kept, so the next load-more repeats
			// the same request.
			if (!StringUtils.isEmpty(response.getLastTweetId())) {
				lastTweetId = response.getLastTweetId();
			}
		}
		onLoadComplete();
	}

	@Override
	public void onFailure(String apiName, Throwable t, int errorNo, String strMsg) {
		Tools.showToast(StringUtils.isEmpty(strMsg) ? "加载失败" : strMsg);
		onLoadComplete();
	}

	/**
	 * One method serves the first load, refresh and load-more, so it stops both pull indicators
	 * and the dialog whichever one started.
	 */
	private void onLoadComplete() {
		listView.stopRefresh();
		listView.stopLoadMore();
		dismissLoadingDialog();
	}
}
