/*
 * Shows a list of promotions, preferring the rows stored in the local database and falling back to
 * the server. initView runs before initData so the adapter exists when the database callback
 * arrives. If the database returns entries, they are shown and no request is made. Otherwise
 * getPromotions is called, and a non-empty server result is shown and written back to the
 * database. An empty-state text appears when the server returns nothing, or when the request fails
 * with a message.
 */
package com.app.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.TextView;
import android.widget.Toast;

import com.app.R;
import com.app.api.RequestApiData;
import com.app.db.YouYuanDb;
import com.app.model.Promotion;
import com.app.model.response.PromotionsResponse;
import com.app.ui.YYBaseActivity;
import com.app.ui.adapter.PromotionsRecyclerAdapter;
import com.app.widget.HotFixRecyclerView;
import com.app.widget.recyclerview.SlideInUpAnimator;
import com.wbtech.ums.UmsAgent;
import com.yy.ui.fragment.ActionBarFragment;
import com.yy.util.net.NewHttpResponeCallBack;
import com.yy.util.string.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动列表页
 */
public class PromotionsActivity extends YYBaseActivity implements NewHttpResponeCallBack {

    private PromotionsRecyclerAdapter actionRecyclerAdapter;
    private TextView actionEmpty;

    /**
     * Holds the rows read from the database; server results go straight to the adapter and are not
     * added here.
     */
    private ArrayList<Promotion> promotions = new ArrayList<Promotion>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.promotions_activity_layout);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initData() {
       YouYuanDb.getInstance().getAllPromotions(1,100, new YouYuanDb.IGetDBCallBack<List<Promotion>>() {
           @Override
           public void callBack(List<Promotion> promotions) {
               // A null or empty database result counts as no cache and triggers the network
               // request.
               if(promotions != null && promotions.size() != 0){
                   // Qualified with PromotionsActivity.this because the callback parameter shadows
                   // the field of the same name.
                   PromotionsActivity.this.promotions.addAll(promotions);
                   if(actionRecyclerAdapter != null){
                       actionRecyclerAdapter.setData(PromotionsActivity.this.promotions);
                       actionRecyclerAdapter.notifyDataSetChanged();
                   }
               }else {
                   requestPromotionsData();
               }
           }
       });
    }

    private void requestPromotionsData() {
        RequestApiData.getInstance().getPromotions(PromotionsResponse.class,this);
    }

    private void initView() {
        HotFixRecyclerView rvList = (HotFixRecyclerView) findViewById(R.id.id_hr_action_list);
        actionEmpty = (TextView) findViewById(R.id.id_tv_action_empty);
        setHotFixRecycler(rvList);
        ActionBarFragment actionBarFragment = (ActionBarFragment) getSupportFragmentManager().findFragmentById(R.id.action_bar_fragment);
        actionBarFragment.setLeftBtnImage(R.drawable.btn_back_selector, new ActionBarFragment.IActionBarLeftOnClickListener() {

            @Override
            public void onClick(View v) {
                UmsAgent.onCBtn(mContext,"btnBack");
                finish();
            }
        });
        actionBarFragment.setTitleName("活动");
    }

    private void setHotFixRecycler(HotFixRecyclerView rvList) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        rvList.setLayoutManager(layoutManager);
        actionRecyclerAdapter = new PromotionsRecyclerAdapter(this);
        // Item animator that slides rows up using an overshoot interpolator.
        SlideInUpAnimator slideInUpAnimator = new SlideInUpAnimator(new OvershootInterpolator());
        rvList.setItemAnimator(slideInUpAnimator);
        rvList.setAdapter(actionRecyclerAdapter);
    }

    @Override
    public void onResponeStart(String apiName) {
        // Shown at each request start; both onSuccess and onFailure dismiss it.
        showLoadingDialog("正在加载");
    }

    @Override
    public void onLoading(String apiName, long count, long current) {

    }

    @Override
    public void onSuccess(String apiName, Object object) {
        dismissLoadingDialog();
        if ("/msg/getPromotions".equals(apiName)) {
            if (object instanceof PromotionsResponse) {
                PromotionsResponse promotionsResponse = (PromotionsResponse) object;
                ArrayList<Promotion> listAction = promotionsResponse.getListPromotion();
                // A null or empty server list leaves the adapter as it was and only reveals the
                // empty-state text.
                if (listAction != null && listAction.size() != 0) {
                    actionRecyclerAdapter.setData(listAction);
                    actionRecyclerAdapter.notifyDataSetChanged();
                    // Saving the server list lets the next visit be served by initData without a
                    // request.
                    saveLocalityPomotionsdData(listAction);
                    actionEmpty.setVisibility(View.GONE);
                } else {
                    actionEmpty.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * 保存活动数据到本地
     */
    private void saveLocalityPomotionsdData(ArrayList<Promotion> listAction) {
        // The save runs asynchronously and its completion callback does nothing, so the display
        // never waits on it.
        YouYuanDb.getInstance().savePromotionListAsync(listAction, new YouYuanDb.ISaveOkListener() {
            @Override
            public void onSaveOk() {

            }
        });
    }

    @Override
    public void onFailure(String apiName, Throwable error, int errorNo, String strMsg) {
        dismissLoadingDialog();
        if ("/msg/getPromotions".equals(apiName)) {
            // The empty view and the failure toast appear only when the server gave a non-empty
            // message.
            if (!StringUtils.isEmpty(strMsg)) {
                actionEmpty.setVisibility(View.VISIBLE);
                Toast.makeText(this, "加载失败", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
