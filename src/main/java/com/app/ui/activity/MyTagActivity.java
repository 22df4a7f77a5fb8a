/*
 * Lets the user pick up to six tags in two grids: a selected grid backed by listSetLabel, where
 * empty strings mark free slots, and an optional grid backed by listLabel. initView sends the
 * first tag request. onSuccess fills both lists, copies the non-empty selection into mList and
 * calls initData to bind the optional adapter and update the texts. Tapping an item moves a tag
 * between the grids through the two adapters. Back compares the selection with mList and may offer
 * to save. Saving uploads the non-empty tags.
 */
package com.app.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.R;
import com.app.YYApplication;
import com.app.api.RequestApiData;
import com.app.event.ChangeInfoEvent;
import com.app.model.Topic;
import com.app.model.request.UploadLabelRequest;
import com.app.model.response.GetMyTagResponse;
import com.app.model.response.UploadLabelResponse;
import com.app.ui.YYBaseActivity;
import com.app.ui.adapter.DragAdapter;
import com.app.ui.adapter.OtherAdapter;
import com.app.ui.fragment.QaAskLifeHabitFragment;
import com.app.util.EventBusHelper;
import com.app.util.Tools;
import com.app.util.cache.YYPreferences;
import com.app.widget.DragGrid;
import com.app.widget.OtherGridView;
import com.app.widget.dialog.CommonDiaLog;
import com.yy.ui.fragment.ActionBarFragment;
import com.yy.util.BaseTools;
import com.yy.util.net.NewHttpResponeCallBack;
import com.yy.util.string.StringUtils;

import java.util.ArrayList;

public class MyTagActivity extends YYBaseActivity implements NewHttpResponeCallBack, AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * Adapter for the selected grid, created in initAdapter over listSetLabel.
     */
    DragAdapter dragAdapter;
    OtherAdapter otherAdapter;

    private Button mButtonSave;
    private TextView mTagCount;
    private TextView mMatching;
    private DragGrid user_GridView;
    private OtherGridView other_GridView;
    private LinearLayout mLinearLayout;
    private ViewStub mViewStub;

    /**
     * Selected tags padded with empty strings. After a load it holds the server's tags followed by
     * six blanks, so its length can exceed six.
     */
    private ArrayList<String> listSetLabel = new ArrayList<String>();
    /**
     * Optional tags. onSuccess replaces this list with the response list, and only then does
     * initData build otherAdapter on it.
     */
    private ArrayList<String> listLabel = new ArrayList<String>();
    /**
     * Non-empty selected tags as loaded from the server. isEquality compares against it to detect
     * unsaved changes.
     */
    private ArrayList<String> mList = new ArrayList<String>();
    /**
     * Set once a load returns tags. Until then, going back closes the screen without a prompt.
     */
    private boolean isSuccess = false;
    /**
     * Keeps examine from sending more than one extra request.
     */
    private boolean isExamined = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The header padding depends on the new-search flag and is set before the base onCreate
        // runs.
        if (YYApplication.getInstance().getIsShowNewSearch() == 1) {
            setHeadMenuPaddingTop(Tools.dp2px(55));
        }
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_mytag_layout);

        // initView sends the request before initAdapter creates dragAdapter. onSuccess
        // dereferences dragAdapter, so the response must not be handled before this method
        // returns.
        initView();
        initAdapter();
    }

    private void initAdapter() {
        // Six blanks make the selected grid show six empty slots before any data arrives.
        for (int i = 0; i < 6; i++) {
            listSetLabel.add("");
        }
        dragAdapter = new DragAdapter(mContext, listSetLabel);
        user_GridView.setAdapter(dragAdapter);
    }

    /**
     * Reached only from a successful load. It shows the save button and main layout, then updates
     * the count and link and may refetch.
     */
    private void initData() {
        otherAdapter = new OtherAdapter(this.mContext, listLabel);
        other_GridView.setAdapter(otherAdapter);
        mButtonSave.setVisibility(View.VISIBLE);
        mLinearLayout.setVisibility(View.VISIBLE);
        initText();
        // A second getMyTag success runs initData again; isExamined keeps that from looping.
        examine();
    }

    private void initText() {
        //已选标签
        mTagCount.setText(getListSize((ArrayList<String>) dragAdapter.getChannnelLst()) + "/" + 6);
        setSpannable(mMatching);
    }

    private void setSpannable(TextView view) {
        // Characters 2 through 5 of the matching string become the link. setSpan throws if the
        // string is shorter than six characters.
        SpannableString spannableString = new SpannableString(getResources().getString(R.string.str_matching_text));
        ClickableSpan clickableSpan = new ClickableSpan() {
            public void onClick(View widget) {
                // The same three checks (new-search on, not paid, gender 0) choose both the click
                // action here and the link color in updateDrawState, so the two must change
                // together.
                if (YYApplication.getInstance().getIsShowNewSearch() == 1 && !Tools.isPay() && YYPreferences.getInstance().getGender() == 0) {
                    DialogFragment dialogFragment = CommonDiaLog.newInstance(5, new String[]{
                            "提示", "开通会员才能找到匹配的TA", "", "确定", "取消"}, new CommonDiaLog.DialogListener() {
                        @Override
                        public void onClickOk() {
                            // Confirming opens the member center; cancelling does nothing.
                            Intent intent = new Intent(mContext, MemberCenterActivity.class);
                            startActivity(intent);
                        }

                        @Override
                        public void onClickCancal() {

                        }
                    });
                    dialogFragment.show(getSupportFragmentManager(), "dialog");
                } else {
                    // The ask screen opens with an empty Topic and the life-habit fragment. This
                    // activity then finishes without the unsaved-changes prompt.
                    Intent intent = new Intent(mContext, QAAskActivity.class);
                    intent.putExtra("topic", new Topic());
                    intent.putExtra("clas", QaAskLifeHabitFragment.class);
                    startActivity(intent);
                    finish();
                }
            }

            public void updateDrawState(TextPaint p) {
                super.updateDrawState(p);
                if (YYApplication.getInstance().getIsShowNewSearch() == 1 && !Tools.isPay() && YYPreferences.getInstance().getGender() == 0) {
                    // 设置字体颜色
                    p.setColor(Color.parseColor("#3d3d3d"));
                } else {
                    p.setColor(getResources().getColor(R.color.subscribe_text_color));
                }
                // Clearing bgColor removes any background highlight behind the link text.
                p.bgColor = 0;
                p.linkColor = 0;
                // 不显示下划线
                p.setUnderlineText(false);
            }
        };
        spannableString.setSpan(clickableSpan, 2, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The view can be null, for example when the empty-state layout lacks the matching
        // TextView.
        if (view != null) {
            view.setMovementMethod(LinkMovementMethod.getInstance());
            view.setText(spannableString);
        }
    }

    private void initView() {
        // The layout must contain the action bar fragment. Its left button goes through isQuit,
        // the same path as the back key.
        final ActionBarFragment actionBarFragment = (ActionBarFragment) getSupportFragmentManager().findFragmentById(R.id.action_bar_fragment);
        actionBarFragment.setRightBtnVisible(View.VISIBLE);
        actionBarFragment.setTitleName(getText(R.string.str_mytag_title).toString());
        actionBarFragment.setLeftBtnImage(R.drawable.btn_back_selector,
                new ActionBarFragment.IActionBarLeftOnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isQuit(isSuccess);
                    }
                });
        user_GridView = (DragGrid) findViewById(R.id.id_gridview_mytag_select);
        user_GridView.setOnItemClickListener(this);

        other_GridView = (OtherGridView) findViewById(R.id.id_gridview_mytag_optional);
        other_GridView.setOnItemClickListener(this);

        mButtonSave = (Button) findViewById(R.id.id_button_save);
        mButtonSave.setOnClickListener(this);

        mTagCount = (TextView) findViewById(R.id.id_textview_tag_count);
        mMatching = (TextView) findViewById(R.id.id_textview_matching);

        mLinearLayout = (LinearLayout) findViewById(R.id.subscribe_main_layout);
        mViewStub = (ViewStub) findViewById(R.id.id_viewstub_blank);
        // First tag fetch. The result arrives in onSuccess or onFailure on this activity.
        RequestApiData.getInstance().getMyTag(GetMyTagResponse.class, this);
    }

    /**
     * Refetches once when more than nine optional tags are present and the "isLookMyTag" flag is
     * not set.
     */
    public void examine() {

        // The flag is set before the request, so the examine call that the next success triggers
        // through initData does nothing.
        if (!isExamined && listLabel.size() > 9 && !YYPreferences.getInstance().getSpBoolean("isLookMyTag")) {
            isExamined = true;
            RequestApiData.getInstance().getMyTag(GetMyTagResponse.class, this);
        }

    }

    /**
     * temp is isSuccess. Without a loaded list there is nothing to compare, so the screen just
     * closes.
     */
    public void isQuit(boolean temp) {
        if (temp) {
            if (isEquality()) {
                finish();
            } else {
                showModification();
            }
        } else {
            finish();
        }
    }


    /**
     * Compares the non-empty selected tags with mList, order included. Swapping two tags therefore
     * counts as a change.
     */
    protected boolean isEquality() {
        ArrayList<String> list2 = new ArrayList<>();
        ArrayList<String> strings = (ArrayList<String>) dragAdapter.getChannnelLst();
        setList(list2, strings);
        boolean temp = true;
        if (list2 != null && mList != null) {
            if (list2.size() != mList.size()) {
                temp = false;
            } else {
                temp = (list2.equals(mList)) ? true : false;
            }
        }
        return temp;
    }

    /**
     * Save uploads the tags and leaves closing to the upload response. Don't-save finishes at
     * once.
     */
    protected void showModification() {
        String title = getResources().getString(R.string.str_exit_title);
        String message = getResources().getString(R.string.str_exit_msg);
        String sure = "";
        String ok = "保存";
        String cancel = "不保存";

        CommonDiaLog.newInstance(5, new String[]{
                title, message, sure, ok, cancel}, new CommonDiaLog.DialogListener() {
            @Override
            public void onClickOk() {
                saveMyTag();
            }

            @Override
            public void onClickCancal() {
                finish();
            }
        }).show(this.getSupportFragmentManager(), "dialog");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A tap on a filled slot removes it and sends the tag back to the optional grid. Tapping a
        // blank slot does nothing.
        if (parent.getId() == R.id.id_gridview_mytag_select) {
            String channel = ((DragAdapter) parent.getAdapter()).getItem(position);
            if (!StringUtils.isEmpty(channel)) {
                // Removing and appending a blank keeps the slot count. For example, tapping b in
                // [a,b,c,"",…] gives [a,c,"",…,""].
                listSetLabel.remove(position);
                listSetLabel.add("");
                dragAdapter.notifyDataSetChanged();
                mTagCount.setText(String.valueOf(getListSize((ArrayList<String>) dragAdapter.getChannnelLst())) + "/" + 6);
                // otherAdapter is marked not visible before the tag is added; init on the selected
                // grid then sets it visible again and redraws.
                otherAdapter.setVisible(false);
                //添加到最后一个
                otherAdapter.addItem(channel);
                // Any exception from the refresh is swallowed. The data change made above still
                // stands.
                try {
                    init(user_GridView);
                } catch (Exception e) {
                }
            }
        } else if (parent.getId() == R.id.id_gridview_mytag_optional) {
            // Six non-empty tags means the selection is full, so the tap is refused with a toast.
            if (getListSize((ArrayList<String>) dragAdapter.getChannnelLst()) == 6) {
                BaseTools.showToast("已选标签已满，请删除后重试");
            } else {
                // The count is set to the current count plus one before addItem runs, to show the
                // tag about to be added.
                mTagCount.setText(String.valueOf(getListSize((ArrayList<String>) dragAdapter.getChannnelLst()) + 1) + "/" + 6);
                String channel = ((OtherAdapter) parent.getAdapter()).getItem(position);
                dragAdapter.addItem(channel);
                try {
                    // setRemove marks the position; init on the optional grid then redraws the
                    // selected grid and calls otherAdapter.remove.
                    otherAdapter.setRemove(position);
                    init(other_GridView);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Counts non-empty entries. A null list gives 0.
     */
    public int getListSize(ArrayList<String> list) {
        int temp = 0;
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (!StringUtils.isEmpty(list.get(i))) {
                    temp++;
                }
            }
        }
        return temp;
    }

    protected void init(GridView mGridView) {
        if (mGridView instanceof DragGrid) {
            otherAdapter.setVisible(true);
            otherAdapter.notifyDataSetChanged();
        } else {
            dragAdapter.notifyDataSetChanged();
            otherAdapter.remove();
        }
    }

    @Override
    public void onSuccess(String apiName, Object object) {
        dismissLoadingDialog();
        // Responses are routed by API path.
        if ("/ugcMe/getMyTag".equals(apiName)) {
            if (object != null && object instanceof GetMyTagResponse) {
                GetMyTagResponse response = (GetMyTagResponse) object;
                // Both lists must be non-null and at least one must be non-empty. Otherwise the
                // empty-state stub is shown.
                if (response.getListLabel() != null && response.getListSetLabel() != null
                        && (response.getListLabel().size() > 0 || response.getListSetLabel().size() > 0)) {
                    isSuccess = true;
                    listLabel = response.getListLabel();
                    // Six blanks are added, then the server tags are inserted at the front. Two
                    // tags a and b give [a,b,"","","","","",""].
                    listSetLabel.clear();
                    for (int i = 0; i < 6; i++) {
                        listSetLabel.add("");
                    }
                    mList.clear();
                    listSetLabel.addAll(0, response.getListSetLabel());
                    dragAdapter.notifyDataSetChanged();
                    // This copy is the baseline isEquality compares against.
                    setList(mList, listSetLabel);
                    initData();
                } else {
                    View mViewStubSon;
                    try {
                        // Inflating a stub a second time throws; the fallback then just makes the
                        // stub visible.
                        mViewStubSon = mViewStub.inflate();
                    } catch (Exception e) {
                        e.printStackTrace();
                        mViewStubSon = mViewStub;
                        mViewStubSon.setVisibility(View.VISIBLE);
                    }

                    if (mViewStubSon != null) {
                        setViewStubSon(mViewStubSon);
                    }
                }
            }
        } else if ("/ugcMe/uploadLabel".equals(apiName)) {
            if (object != null && object instanceof UploadLabelResponse) {
                UploadLabelResponse response = (UploadLabelResponse) object;
                // Both outcomes close the screen and show a toast only when the response carries a
                // message. Without one, the screen stays open.
                if (response.getIsSucceed() == 1) {
                    String msg = response.getMsg();
                    if (!StringUtils.isEmpty(msg)) {
                        finish();
                        BaseTools.showToast(msg);
                    }
                } else {
                    String msg = response.getMsg();
                    if (!StringUtils.isEmpty(msg)) {
                        finish();
                        BaseTools.showToast(msg);
                    }
                }
                // Posted for every upload response of the expected type, whatever its outcome.
                EventBusHelper.getDefault().post(new ChangeInfoEvent(true, true));
            }
        }
    }

    /**
     * Gives the TextView in the empty-state layout the same clickable link.
     */
    private void setViewStubSon(View mViewStubSon) {
        TextView matching = (TextView) mViewStubSon.findViewById(R.id.id_textview_matching);
        setSpannable(matching);
    }

    @Override
    public void onFailure(String apiName, Throwable t, int errorNo, String strMsg) {
        // The loading dialog is always dismissed; a toast is shown only when there is a message.
        dismissLoadingDialog();
        if (!StringUtils.isEmpty(strMsg)) {
            BaseTools.showToast(strMsg);
        }
    }

    /**
     * Shows a loading dialog per API. onSuccess or onFailure dismisses it.
     */
    @Override
    public void onResponeStart(String apiName) {
        if ("/ugcMe/getMyTag".equals(apiName)) {
            showLoadingDialog("获取标签中...");
        } else if ("/ugcMe/uploadLabel".equals(apiName)) {
            showLoadingDialog("上传标签中...");
        }
    }

    @Override
    public void onLoading(String apiName, long count, long current) {

    }

    @Override
    public void onClick(View v) {
        // Only the save button registers this listener, so every click here uploads.
        saveMyTag();
    }

    /**
     * Sends the non-empty selected tags in display order. Closing waits for the upload response.
     */
    private void saveMyTag() {
        ArrayList<String> ableList = (ArrayList<String>) dragAdapter.getChannnelLst();
        ArrayList<String> arrayList = new ArrayList<>();
        if (ableList != null) {
            setList(arrayList, ableList);
            RequestApiData.getInstance().uploadLabel(new UploadLabelRequest(arrayList), UploadLabelResponse.class, this);
        }
    }

    /**
     * Appends the non-empty entries of the second list to the first. The target is not cleared, so
     * callers pass an empty or freshly cleared list.
     */
    public void setList(ArrayList<String> list, ArrayList<String> mList) {
        for (int i = 0; i < mList.size(); i++) {
            if (!StringUtils.isEmpty(mList.get(i))) {
                list.add(mList.get(i));
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The event is consumed here; isQuit decides whether to close or show the save prompt.
            isQuit(isSuccess);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * The head menu is hidden only when the stored gender is 1.
     */
    @Override
    protected boolean canShowHeadMenu() {
        return YYPreferences.getInstance().getGender() != 1;
    }
}
