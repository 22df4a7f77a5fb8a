/*
 * Lists the questions and answers the user has given, loaded page by page from
 * "/ugcQa/getMyQAList", with a header that shows the answered count and an empty-state layout when
 * there are none. pageNum is shared by requestData, the network callbacks, refresh and the event
 * handler: it is incremented before each request, replaced by the server's page in onSuccess, and
 * rolled back in onFailure. After each response, load-more is enabled only while the server's
 * total exceeds the rows in the adapter; otherwise a "no more" footer is added once. Clicking
 * either call-to-action either shows a membership dialog or opens the ask screen. A
 * MatchingQaEvent reporting success reloads from the first page.
 */
package com.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.R;
import com.app.YYApplication;
import com.app.api.RequestApiData;
import com.app.event.ChangeInfoEvent;
import com.app.event.MatchingQaEvent;
import com.app.model.Image;
import com.app.model.QaRecord;
import com.app.model.Topic;
import com.app.model.User;
import com.app.model.request.GetMyQAListRequest;
import com.app.model.response.GetMyQAListResponse;
import com.app.model.response.UploadImgResponse;
import com.app.ui.YYBaseActivity;
import com.app.ui.adapter.MyMatchQaAdapter;
import com.app.ui.fragment.QaAskLifeHabitFragment;
import com.app.util.EventBusHelper;
import com.app.util.Tools;
import com.app.util.cache.YYPreferences;
import com.app.widget.dialog.CommonDiaLog;
import com.wbtech.ums.UmsAgent;
import com.yy.ui.fragment.ActionBarFragment;
import com.yy.util.net.NewHttpResponeCallBack;
import com.yy.widget.pullrefresh.TowHeadRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class MyMatchingQaActivity extends YYBaseActivity implements TowHeadRefreshListView.IXListViewListener, NewHttpResponeCallBack, View.OnClickListener {
    private ActionBarFragment actionBarFragment;
    private TowHeadRefreshListView mListView;
    private MyMatchQaAdapter adapter;
    /**
     * Number of the last page requested or confirmed. It starts at 0, so the first request asks
     * for page 1.
     */
    private int pageNum;
    /**
     * The server's total record count, compared with the adapter's count to decide whether more
     * pages exist.
     */
    private int totalCount;
    private TextView qaCountView;
    private LinearLayout emptyLayout;
    private View emptyfooterView;
    /**
     * Keeps the "no more" footer from being added to the list more than once.
     */
    private boolean isAddPaddingBottomVie = false;
    private int pageSize = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_space_new_matching_qa_layout);
        // Registration lets onEventMainThread receive MatchingQaEvent. It is undone in onDestroy.
        EventBusHelper.getDefault().register(this);
        initData();
    }

    private void initData() {
        initActionBarView();
        mListView = (TowHeadRefreshListView) findViewById(R.id.qa_listview);
        mListView.setXListViewListener(this);
        adapter = new MyMatchQaAdapter(getApplicationContext());
        // Both pull gestures start disabled. onSuccess enables load-more once a response shows
        // more rows remain.
        mListView.setPullRefreshEnable(false);
        mListView.setPullLoadEnable(false);

        View headView = View.inflate(getApplicationContext(), R.layout.my_space_new_matching_qa_header, null);
        qaCountView = (TextView) headView.findViewById(R.id.matching_qa_count);
        TextView matchingQaGo = (TextView) headView.findViewById(R.id.matching_qa_go);
        matchingQaGo.setOnClickListener(this);
        mListView.addHeaderView(headView);

        mListView.setAdapter(adapter);

        emptyLayout = (LinearLayout) findViewById(R.id.matching_qa_no_answered);
        TextView button = (TextView) findViewById(R.id.matching_qa_none_btn);
        button.setOnClickListener(this);
        requestData();
    }

    /**
     * request my's QA list
     */
    private void requestData() {
        // The page number is incremented before the request is built, e.g. 0 to 1 on the first
        // load and 1 to 2 on load-more. onFailure undoes this for the list request.
        pageNum++;
        GetMyQAListRequest request= new GetMyQAListRequest(pageNum, pageSize);
        RequestApiData.getInstance().getMyQAList(request, GetMyQAListResponse.class, this);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    protected boolean canShowHeadMenu() {
        // Only stored gender 1 hides the head menu; every other value shows it.
        if (YYPreferences.getInstance().getGender() == 1) {
            return false;
        }
        return true;
    }

    private void initActionBarView() {
        // Activity title bar setting
        actionBarFragment = (ActionBarFragment) getSupportFragmentManager().findFragmentById(R.id.my_space_matching_qa_fragment);
        actionBarFragment.setTitleName(getResources().getString(R.string.str_myreceive_qa_title));
        actionBarFragment.setLeftBtnImage(R.drawable.btn_back_selector, new ActionBarFragment.IActionBarLeftOnClickListener() {
            @Override
            public void onClick(View view) {
                UmsAgent.onCBtn(mContext, "btnBack");
                finish();

            }
        });
    }

    @Override
    public void onResponeStart(String method) {
        // The blocking dialog appears only for the first list page, so load-more happens without
        // one. Image uploads also get a dialog.
        if ("/ugcQa/getMyQAList".equals(method) && pageNum == 1) {
            showLoadingDialog("正在获取匹配问答...");
        }else if("/photo/uploadImg".equals(method)){
            showLoadingDialog("正在上传头像...");
        }
    }

    @Override
    public void onLoading(String method, long count, long current) {

    }

    @Override
    public void onSuccess(String method, Object obj) {
        // The dialog is dismissed on every success, whichever request finished.
        dismissLoadingDialog();
        if (obj instanceof GetMyQAListResponse) {
            GetMyQAListResponse response = (GetMyQAListResponse) obj;
            // 顶部回答过问题描述 刷新
            if (qaCountView != null) {
                String answeredCount = getResources().getString(R.string.str_matching_qa_answered_count);
                qaCountView.setText(String.format(answeredCount, response.getTotalCount()));
            }
            // Adopting the server's page number means the next increment continues from the page
            // actually returned.
            pageNum = response.getPageNum();
            totalCount = response.getTotalCount();
            // The empty layout is used only when the first page reports zero records in total.
            if (pageNum == 1 && totalCount == 0) {
                mListView.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
            } else {
                mListView.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
            }
            ArrayList<QaRecord> list = response.getQaRecordList();
            if (list != null && list.size() > 0) {
                // Clearing on page 1 makes a refresh or reload start from an empty adapter instead
                // of stacking on the old rows.
                if (pageNum == 1) {
                    adapter.clear();
                }
                adapter.setData(list);
                adapter.notifyDataSetChanged();
            }
            //判断是否显示接下来数据的按钮
            if (totalCount > adapter.getCount()) {
                mListView.setPullLoadEnable(true);
                mListView.setPullLoadFooterView(true);
            } else {
                mListView.setPullLoadEnable(false);
                mListView.setPullLoadFooterView(false);

                if (isAddPaddingBottomVie == false) {
                    if (emptyfooterView == null) {
                        emptyfooterView = LayoutInflater.from(YYApplication.getInstance()).inflate(R.layout.new_thing_not_more_footer_layout, null);
                    }
                    mListView.addFooterView(emptyfooterView);
                    isAddPaddingBottomVie = true;
                }

            }
        }else if (obj instanceof UploadImgResponse) {
            UploadImgResponse response = (UploadImgResponse) obj;
            // An upload result updates the cached current user's main image and the stored head
            // URL, then notifies listeners with ChangeInfoEvent.
            if (response != null && response.getImage() != null) {
                Image image = response.getImage();
                if (image != null) {
                    YYApplication yyApp = YYApplication.getInstance();
                    User user = yyApp.getCurrentUser();
                    if (user != null) {
                        user.setImage(image);
                        YYPreferences.getInstance().setHeadUrl(image.getThumbnailUrl());
                        List<Image> listImage = user.getListImage();
                        if (listImage == null) {
                            listImage = new ArrayList<Image>();
                        }
                        // The new image is appended to the user's image list, and a new list is
                        // created when the user has none.
                        listImage.add(image);
                        user.setListImage(listImage);
                    }
                    YYPreferences.getInstance().setHeadUrl(image.getThumbnailUrl());
                    Tools.showToast("上传成功");
                    EventBusHelper.getDefault().post(new ChangeInfoEvent(true));
                }
            }
        }
    }

    @Override
    public void onFailure(String method, Throwable error, int errorNo, String strMsg) {
        dismissLoadingDialog();
        // Rolling back lets the next request retry the same page. The check against 0 keeps
        // pageNum from going negative.
        if ("/ugcQa/getMyQAList".equals(method) && pageNum > 0) {
            pageNum--;
        }
        Tools.showToast(strMsg);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.matching_qa_go || v.getId() == R.id.matching_qa_none_btn) {
            // The membership dialog appears only when the new-search flag is 1, the user has not
            // paid, and stored gender is 0. Confirming it opens MemberCenterActivity.
            if (YYApplication.getInstance().getIsShowNewSearch() == 1 && !Tools.isPay() && YYPreferences.getInstance().getGender() == 0) {
                DialogFragment dialog = CommonDiaLog.newInstance(5, new String[]{"提示", "开通会员才能找到匹配的TA", "", "确定", "取消"}, new CommonDiaLog.DialogListener() {
                    @Override
                    public void onClickOk() {
                        Intent intent = new Intent(mContext, MemberCenterActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void onClickCancal() {
                    }
                });
                dialog.show(getSupportFragmentManager(), "dialog");
            } else {
                // In every other case, the ask screen opens with an empty Topic and the fragment
                // class it should show.
                Intent intent = new Intent(mContext, QAAskActivity.class);
                intent.putExtra("topic", new Topic());
                intent.putExtra("clas", QaAskLifeHabitFragment.class);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onRefresh() {
        if (emptyfooterView != null && mListView != null) {
            // The footer is removed and the flag reset so the footer can be added again when the
            // reload reaches the last page.
            mListView.removeFooterView(emptyfooterView);
            isAddPaddingBottomVie = false;
        }
        // Resetting to 0 makes requestData ask for page 1.
        pageNum = 0;
        requestData();
    }

    @Override
    public void onLoadMore() {
        // Requests the page after the current pageNum.
        requestData();
    }

    public void onEventMainThread(MatchingQaEvent event) {
        // A successful event restarts paging at page 1, so the list and the header count reflect
        // the new answers.
        if (event.isMatchingQaIsSuccess()) {
            pageNum = 0;
            requestData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusHelper.getDefault().unregister(this);
    }
}
