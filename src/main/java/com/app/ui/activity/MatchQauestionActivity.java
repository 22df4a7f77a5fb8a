/*
 * Fetches two lists for the user passed in the intent, the matching and the unmatching answers,
 * using the same request object, and merges them into one list shown by a single adapter. The two
 * replies can arrive in either order, so listMatchQa and unmatchedNum together keep the matching
 * block ahead of the unmatching block. Without a user, no request is sent and the list stays
 * empty.
 */
package com.app.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.app.R;
import com.app.api.InterfaceUrlConstants;
import com.app.api.RequestApiData;
import com.app.model.User;
import com.app.model.request.GetMatchQaListRequest;
import com.app.model.response.GetMatchQaListResponse;
import com.app.model.response.TaMatchQa;
import com.app.ui.YYBaseActivity;
import com.app.ui.adapter.TaMatchQaAdapter;
import com.app.util.Tools;
import com.wbtech.ums.UmsAgent;
import com.yy.ui.fragment.ActionBarFragment;
import com.yy.util.net.NewHttpResponeCallBack;

import java.util.ArrayList;

/**
 * 查看匹配度: opened after the last of the other user's questions ("user") is answered; lists each
 * question with both users' answers.
 */
public class MatchQauestionActivity extends YYBaseActivity implements NewHttpResponeCallBack {

	private TaMatchQaAdapter adapter;
	/** the equal answers, then the unequal ones (the last unmatchedNum) */
	private ArrayList<TaMatchQa> listMatchQa = new ArrayList<TaMatchQa>();
	/**
	 * Count of unmatching entries at the tail of listMatchQa; it marks where matching entries must
	 * be inserted.
	 */
	private int unmatchedNum;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_match_qauestion);
		User user = (User) getIntent().getSerializableExtra("user");
		ActionBarFragment actionBarFragment = (ActionBarFragment) getSupportFragmentManager()
				.findFragmentById(R.id.action_bar_fragment);
		actionBarFragment.setTitleName("匹配度");
		actionBarFragment.setLeftBtnImage(R.drawable.btn_back_selector, new ActionBarFragment.IActionBarLeftOnClickListener() {
			@Override
			public void onClick(View view) {
				UmsAgent.onCBtn(mContext, "btnBack");
				finish();
			}
		});
		ListView listView = (ListView) findViewById(R.id.list_view);
		// The adapter starts on its own empty list and is handed listMatchQa on each reply.
		adapter = new TaMatchQaAdapter(mContext, new ArrayList<TaMatchQa>(), user);
		listView.setAdapter(adapter);
		if (user != null) {
			GetMatchQaListRequest request = new GetMatchQaListRequest(user.getId());
			RequestApiData.getInstance().getMatchQaList(request, GetMatchQaListResponse.class, this);
			RequestApiData.getInstance().getUnMatchQaList(request, GetMatchQaListResponse.class, this);
		}
	}

	@Override
	public void onResponeStart(String apiName) {
	}

	@Override
	public void onLoading(String apiName, long count, long current) {
	}

	/** The equal answers come first, the unequal ones after them, whichever list arrives first. */
	@Override
	public void onSuccess(String apiName, Object object) {
		ArrayList<TaMatchQa> list = ((GetMatchQaListResponse) object).getListMatchQa();
		if (list != null) {
			boolean equal = InterfaceUrlConstants.URL_GETMATCHQALIST.equals(apiName);
			// Matching entries go just before the unmatching tail and unmatching ones go at the
			// end. Example: 3 unmatching entries arrive first (size 3, unmatchedNum 3), then 2
			// matching ones are inserted at 3 - 3 = 0, giving 2 matching followed by 3 unmatching.
			listMatchQa.addAll(equal ? listMatchQa.size() - unmatchedNum : listMatchQa.size(), list);
			unmatchedNum += equal ? 0 : list.size();
			adapter.setData(listMatchQa);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onFailure(String apiName, Throwable t, int errorNo, String strMsg) {
		// strMsg is shown as given, with no fallback text when it is empty.
		Tools.showToast(strMsg);
	}
}
