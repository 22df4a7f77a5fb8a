/*
 * Lists the current user's visitors in a three-column grid filled from a server call. onCreate
 * sets up the action bar and an empty VisitorMeAdapter, then starts getSeeMeList. The callback
 * either hands the SeeMe list to the adapter and redraws, or hides the grid and shows the
 * msg_empty view. The call as made passes no page number, so one response fills the screen.
 */
package com.app.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.app.R;
import com.app.api.RequestApiData;
import com.app.model.SeeMe;
import com.app.model.response.GetSeeMeListResponse;
import com.app.ui.YYBaseActivity;
import com.app.ui.adapter.VisitorMeAdapter;
import com.wbtech.ums.UmsAgent;
import com.yy.ui.fragment.ActionBarFragment;
import com.yy.util.net.NewHttpResponeCallBack;

import java.util.ArrayList;

/**
 * 谁看过我: the current user's visitors, loaded from the server, three to a row.
 */
public class VisitorMeActivity extends YYBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_visitor_me);
		ActionBarFragment actionBarFragment = (ActionBarFragment) getSupportFragmentManager()
				.findFragmentById(R.id.action_bar_fragment);
		actionBarFragment.setTitleName(R.string.str_visitor_me_title);
		actionBarFragment.setLeftBtnImage(R.drawable.btn_back_selector, new ActionBarFragment.IActionBarLeftOnClickListener() {
			@Override
			public void onClick(View view) {
				UmsAgent.onCBtn(mContext, "btnBack");
				finish();
			}
		});

		RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
		recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
		final VisitorMeAdapter adapter = new VisitorMeAdapter(mContext, this);
		// The adapter is attached empty, so the grid shows nothing until the reply arrives.
		recyclerView.setAdapter(adapter);
		RequestApiData.getInstance().getSeeMeList(GetSeeMeListResponse.class, new NewHttpResponeCallBack() {
			@Override
			public void onResponeStart(String apiName) {
			}

			@Override
			public void onLoading(String apiName, long count, long current) {
			}

			@Override
			public void onSuccess(String apiName, Object object) {
				ArrayList<SeeMe> listSeeMe = ((GetSeeMeListResponse) object).getListSeeMe();
				// A null or empty list goes through onFailure, so having no visitors and a failed
				// request show the same empty view. The null throwable and zero error number
				// passed here are not read there.
				if (listSeeMe == null || listSeeMe.isEmpty()) {
					onFailure(apiName, null, 0, null);
					return;
				}
				adapter.setData(listSeeMe);
				// The adapter's data is swapped first, then notifyDataSetChanged redraws the grid
				// with it.
				adapter.notifyDataSetChanged();
			}

			@Override
			public void onFailure(String apiName, Throwable t, int errorNo, String strMsg) {
				findViewById(R.id.recycler_view).setVisibility(View.GONE);
				findViewById(R.id.msg_empty).setVisibility(View.VISIBLE);
			}
		});
	}
}
