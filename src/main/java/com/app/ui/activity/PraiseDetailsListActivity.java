/*
 * Shows the users returned by a praise-list request for one time value taken from a PraiseDate
 * extra, with the formatted time as the screen title. The request is sent from onCreate, and its
 * response fills a vertical list through the adapter. Tapping a row opens that user's space screen
 * with its praise button hidden.
 */
package com.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.app.R;
import com.app.YYApplication;
import com.app.api.RequestApiData;
import com.app.model.PraiseDate;
import com.app.model.UserBase;
import com.app.model.UserPraise;
import com.app.model.request.PraiseListRequest;
import com.app.model.response.PraiseListResponse;
import com.app.ui.YYBaseActivity;
import com.app.ui.adapter.PraiseDetailsListAdapter;
import com.app.ui.adapter.viewholder.listener.ItemListener;
import com.app.util.Tools;
import com.app.widget.HotFixRecyclerView;
import com.wbtech.ums.UmsAgent;
import com.yy.ui.fragment.ActionBarFragment;
import com.yy.util.date.DateUtils;
import com.yy.util.net.NewHttpResponeCallBack;
import com.yy.util.string.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 赞详情列表
 */
public class PraiseDetailsListActivity extends YYBaseActivity implements
		NewHttpResponeCallBack {

	private PraiseDetailsListAdapter praiseDetailsListAdapter;
	private String timeDisplay;
	private String time;
	/**
	 * Kept from the last response so row clicks can map a position to a user; while it is null,
	 * clicks do nothing.
	 */
	private ArrayList<UserPraise> listUser;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.praise_details_list_layou);
		Intent intent = getIntent();
		if(intent != null){
			// The extra key is the class name; anything other than a PraiseDate leaves time null
			// and sends no request.
			Serializable item = intent.getSerializableExtra("PraiseDetailsListActivity");
			if(item instanceof PraiseDate){
				PraiseDate praiseDate = (PraiseDate)item;
				time = praiseDate.getTime();
				//时间有效才请求数据
				if(!StringUtils.isEmpty(time)) {
					PraiseListRequest getPraiseListRequest = new PraiseListRequest();
					getPraiseListRequest.setTime(time);
					RequestApiData.getInstance().getPraiseList(getPraiseListRequest, PraiseListResponse.class, this);
				}
			}

		}
		initView();
	}

	private void initView() {
		// Runs even when time is null or empty, because initView is called whatever the extra
		// held.
		timeDisplay = DateUtils.formatMyTweetDetailTime(time);
		ActionBarFragment actionBarFragment = (ActionBarFragment) getSupportFragmentManager()
				.findFragmentById(R.id.action_bar_fragment);
		actionBarFragment
				.setLeftBtnImage(R.drawable.btn_back_selector,
						new ActionBarFragment.IActionBarLeftOnClickListener() {

							@Override
							public void onClick(View v) {
								UmsAgent.onCBtn(getApplicationContext(),"btnBack");
								finish();
							}
						});
		actionBarFragment.setTitleName(timeDisplay);

		HotFixRecyclerView rvList = (HotFixRecyclerView) findViewById(R.id.id_rv_praise_details_list);
		LinearLayoutManager layoutManager3 = new LinearLayoutManager(getApplicationContext(),
				LinearLayoutManager.VERTICAL, false);
		rvList.setLayoutManager(layoutManager3);
		praiseDetailsListAdapter = new PraiseDetailsListAdapter(getApplicationContext());
		rvList.setAdapter(praiseDetailsListAdapter);
		praiseDetailsListAdapter.setOnItemListener(new ItemListener() {
			@Override
			public void onItemClick(View view, int position) {
				if(listUser != null){
					// The adapter received this same list in onSuccess, so the row position
					// indexes it directly.
					UserPraise userPraise = listUser.get(position);
					if(userPraise != null){
						UserBase userBase = userPraise.getUserBase();
						if(userBase != null){
							Intent intent = new Intent(YYApplication.getInstance(), MemberSpaceActivity.class);
							intent.putExtra("userBase",userBase);
							// The intent is started from the application context rather than an
							// activity, which requires FLAG_ACTIVITY_NEW_TASK.
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intent.putExtra("ShowSpacePraiseButton", false);//赞列表进入个人空间隐藏赞按钮
							YYApplication.getInstance().startActivity(intent);
						}
					}
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResponeStart(String apiName) {
		showLoadingDialog("正在加载...");
	}

	@Override
	public void onLoading(String apiName, long count, long current) {

	}

	@Override
	public void onSuccess(String apiName, Object object) {
		// The dialog is dismissed for every response before the API name is checked.
		dismissLoadingDialog();
		if ("/msg/getPraiseList".equals(apiName)) {
			if (object instanceof PraiseListResponse) {
				PraiseListResponse listResponse = (PraiseListResponse) object;
				listUser = listResponse.getListUser();
				if(praiseDetailsListAdapter != null){
					praiseDetailsListAdapter.setData(listUser);
					praiseDetailsListAdapter.notifyDataSetChanged();
				}
			}
		}
	}

	@Override
	public void onFailure(String apiName, Throwable error, int errorNo,
			String strMsg) {
		dismissLoadingDialog();
		// Only non-empty server messages are toasted; otherwise the list simply stays empty.
		if(!StringUtils.isEmpty(strMsg)){
			Tools.showToast(strMsg);
		}
	}
}
