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
	private ArrayList<TaMatchQa> matched = new ArrayList<TaMatchQa>();
	private int unmatched;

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
		adapter = new TaMatchQaAdapter(mContext, new ArrayList<TaMatchQa>(), user);
		listView.setAdapter(adapter);
		if (user != null) {
			RequestApiData.getInstance().getMatchQaList(new GetMatchQaListRequest(user.getId()), GetMatchQaListResponse.class, this);
			RequestApiData.getInstance().getUnMatchQaList(new GetMatchQaListRequest(user.getId()), GetMatchQaListResponse.class, this);
		}
	}

	@Override
	public void onResponeStart(String apiName) {
	}

	@Override
	public void onLoading(String apiName, long count, long current) {
	}

	/** The matching answers come first, the others after them, whichever answer arrives first. */
	@Override
	public void onSuccess(String apiName, Object object) {
		ArrayList<TaMatchQa> list = ((GetMatchQaListResponse) object).getListMatchQa();
		if (list != null) {
			matched.addAll(InterfaceUrlConstants.URL_GETMATCHQALIST.equals(apiName) ? matched.size() - unmatched : matched.size(), list);
			unmatched += InterfaceUrlConstants.URL_GETMATCHQALIST.equals(apiName) ? 0 : list.size();
			adapter.setData(matched);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onFailure(String apiName, Throwable t, int errorNo, String strMsg) {
		Tools.showToast(strMsg);
	}
}
