/*
 * Shows the pairing screen for the signed-in user: until the user has a usable head photo and an
 * info level of at least 80, it shows a task panel whose buttons start a photo upload or open
 * profile completion. Once both tasks are met, it requests either a flat list of users who praised
 * the user or a date-grouped praise list, and shows the result in the recycler view or in an empty
 * hint. judgeInfo is the central routine; it runs on first and later visibility, after a
 * successful upload, and on several bus events. Network results come back through the
 * NewHttpResponeCallBack methods and are dispatched by api name. The lifecycle order matters:
 * onAttach sets mContext, onCreateView sets rootView, and onViewCreated builds the adapter and
 * registers for events before onVisible runs judgeInfo.
 */
package com.app.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.app.R;
import com.app.YYApplication;
import com.app.api.RequestApiData;
import com.app.event.ChangeInfoEvent;
import com.app.event.MatchingCloseEvent;
import com.app.event.PairingEvent;
import com.app.event.ShowPhotoListEvent;
import com.app.event.ShowSettingIssueEvent;
import com.app.event.UpdateNewMsgCountEvent;
import com.app.model.Image;
import com.app.model.PraiseDate;
import com.app.model.QACfg;
import com.app.model.User;
import com.app.model.UserPraise;
import com.app.model.request.PraiseListRequest;
import com.app.model.request.UploadImgRequest;
import com.app.model.response.PraiseDateListResponse;
import com.app.model.response.PraiseListResponse;
import com.app.model.response.UploadImgResponse;
import com.app.ui.YYBaseActivity;
import com.app.ui.activity.CompleteInfoActivity;
import com.app.ui.activity.HomeActivity;
import com.app.ui.activity.PraiseDetailsListActivity;
import com.app.ui.adapter.PraiseListAdapter;
import com.app.ui.adapter.viewholder.listener.ItemListener;
import com.app.util.EventBusHelper;
import com.app.util.Tools;
import com.app.util.cache.YYPreferences;
import com.app.widget.HotFixRecyclerView;
import com.app.widget.dialog.CustomDialog;
import com.wbtech.ums.UmsAgent;
import com.yy.ui.fragment.ActionBarFragment;
import com.yy.ui.fragment.MyFragment;
import com.yy.util.file.FileUtils;
import com.yy.util.net.NewHttpResponeCallBack;
import com.yy.util.string.StringUtils;
import com.yy.widget.InsertPictureDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * 配对
 */
public class PairingFragment extends MyFragment implements View.OnClickListener,
        NewHttpResponeCallBack {

    public static final int TAG_UPLOADPHOTO = 0;

    public static final String TAG = "PairingFragment";

    /**
     * Copied from the current user only when both tasks are met; 1 and 0 pick which praise request
     * is sent, and any other value sends none.
     */
    private int gender;
    private View empty;
    private TextView hintOne;
    private TextView hintTwo;

    private View pairingTask;
    private Button pairingUpPhoto;
    private View photoAcc;
    /**
     * These two flags are only ever set to true in this class, so once a task counts as done it
     * stays done for the fragment's life.
     */
    private boolean isUpPhotoAcc;
    private boolean isInfoLevelAcc;
    private Button pairingInfo;
    private View infoAcc;

    private User currentUser;

    private HotFixRecyclerView praiseList;
    private PraiseListAdapter praiseListAdapter;

    /**
     * Set in onAttach by a cast, so the hosting activity must be a YYBaseActivity or attaching
     * throws ClassCastException.
     */
    private YYBaseActivity mContext;
    private View rootView;

    /**
     * Latest lists from the two praise requests; the item click handler indexes listData by
     * adapter position, and the close event checks listUser for emptiness.
     */
    private ArrayList<UserPraise> listUser;
    private ArrayList<PraiseDate> listData;

    public static PairingFragment newInstance() {
        PairingFragment fragment = new PairingFragment();
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = (YYBaseActivity) activity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_pairing_layout, container, false);

        // Inflated with attachToRoot false, so the view normally has no parent; this only detaches
        // it if it somehow has one.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (null != parent) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    protected void onVisible(boolean isInit) {
        // The first visible call builds the task state; each later visible call re-checks it so
        // profile or photo changes made elsewhere show up.
        if (isInit) initPairingTaskView(rootView);
        else judgeInfo();
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration enables the onEventMainThread handlers below and is undone in
        // onDestroyView, so events reach only a fragment that has a view.
        EventBusHelper.getDefault().register(this);

        // The layout must hold an ActionBarFragment child with this id, or the cast or the title
        // call fails.
        ActionBarFragment fragment = (ActionBarFragment) getChildFragmentManager().findFragmentById(R.id.action_bar_fragment);
        fragment.setTitleName(getResources().getString(R.string.pairing_title_text));

        initEmptyView(rootView);
        praiseList = (HotFixRecyclerView) rootView.findViewById(R.id.id_rv_praise_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        praiseListAdapter = new PraiseListAdapter(this);
        praiseListAdapter.setOnItemListener(new ItemListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Clicks act only in date-list mode: onSuccess sets item type 2 for the date list
                // and 1 for the user list, and the type of row 0 tells which mode is active. For
                // example, after a date list loads, tapping row 3 opens PraiseDetailsListActivity
                // with listData.get(3).
                if (praiseListAdapter.getItemViewType(0) == 2) {
                    if (listData == null) {
                        return;
                    }
                    PraiseDate date = listData.get(position);
                    if (date != null) {
                        Intent intent = new Intent(YYApplication.getInstance(), PraiseDetailsListActivity.class);
                        intent.putExtra("PraiseDetailsListActivity", date);
                        startActivity(intent);
                    }
                }

            }
        });
        praiseList.setAdapter(praiseListAdapter);
        praiseList.setLayoutManager(linearLayoutManager);
    }

    private void initPairingTaskView(View view) {
        judgeInfo();
    }

    /**
     * 判断信息完成情况
     */
    private void judgeInfo() {
        // rootView stays null until onCreateView has run, so an early event does nothing.
        if (rootView != null) {
            // Views are looked up once and cached, so repeated calls reuse the same references.
            if (pairingTask == null) {
                pairingTask = rootView.findViewById(R.id.id_rl_pairing_task);
            }
            if (pairingUpPhoto == null) {
                pairingUpPhoto = (Button) rootView.findViewById(R.id.id_bt_pairing_up_photo);
            }
            if (pairingInfo == null) {
                pairingInfo = (Button) rootView.findViewById(R.id.id_bt_pairing_perfect_info);
            }

            if (photoAcc == null) {
                photoAcc = rootView.findViewById(R.id.id_pairing_up_photo_accomplish);
            }
            if (infoAcc == null) {
                infoAcc = rootView.findViewById(R.id.id_pairing_perfect_info_accomplish);
            }


            // Reads the current user fresh on each call; without an image the url is empty and
            // isMain is 0.
            currentUser = YYApplication.getInstance().getCurrentUser();
            Image image = currentUser.getImage();

            String photoUrl = image != null ? image.getImageUrl() : "";
            int isMain = image != null ? image.getIsMain() : 0;
            // When the head-portrait check passes, the photo task counts as submitted and its
            // button is greyed out and disabled. The tick drawable and the done flag apply only if
            // isMain is not 10 and the url has no "headcheck" marker; otherwise the pending
            // check_task drawable is shown.
            if (Tools.headcheckPortrait(photoUrl) && photoAcc != null) {
                if (isMain != 10 && !photoUrl.contains("headcheck") && !photoUrl.endsWith("headcheck.jpg")) {
                    photoAcc.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.accomplish_task));
                    isUpPhotoAcc = true;
                } else {
                    photoAcc.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.check_task));
                }
                if (pairingUpPhoto != null) {
                    pairingUpPhoto.setEnabled(false);
                    pairingUpPhoto.setBackgroundDrawable(null);
                    pairingUpPhoto.setTextColor(Color.parseColor("#747c83"));
                    pairingUpPhoto.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                }
                photoAcc.setVisibility(View.VISIBLE);
            } else {
                // When the photo check fails, the button is enabled and routed to onClick, which
                // opens the crop dialog.
                if (pairingUpPhoto != null) {
                    pairingUpPhoto.setEnabled(true);
                    pairingUpPhoto.setOnClickListener(this);
                }
            }

            // Threshold is inclusive: a level of 80 completes the task and 79 leaves the button
            // active.
            if (currentUser.getInfoLevel() >= 80) {
                if (pairingInfo != null) {
                    pairingInfo.setEnabled(false);
                    pairingInfo.setBackgroundDrawable(null);
                    pairingInfo.setTextColor(Color.parseColor("#747c83"));
                    pairingInfo.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                }
                infoAcc.setVisibility(View.VISIBLE);
                isInfoLevelAcc = true;
            } else {
                if (pairingInfo != null) {
                    pairingInfo.setEnabled(true);
                    pairingInfo.setOnClickListener(this);
                }
            }

            // Both tasks must be done before any praise request is sent. For gender 1 with the
            // hello letter open, a non-empty QA answer picks the date list and an empty one picks
            // the user list; a null QA config sends nothing.
            if (isInfoLevelAcc && isUpPhotoAcc) {
                gender = currentUser.getGender();
                if (gender == 1) {
                    if (Tools.isOpenHelloLetter()) {
                        QACfg qaCfg = YYApplication.getInstance().getConfigInfo().getQaCfg();
                        if (qaCfg != null) {
                            String answer = qaCfg.getAnswer();
                            if (!StringUtils.isEmpty(answer)) {
                                RequestApiData.getInstance().praiseDateList(PraiseDateListResponse.class, this);
                            } else {
                                RequestApiData.getInstance().getPraiseList(new PraiseListRequest(), PraiseListResponse.class, this);
                            }
                        }

                    } else {
                        RequestApiData.getInstance().getPraiseList(new PraiseListRequest(), PraiseListResponse.class, this);
                    }

                } else if (gender == 0) {
                    RequestApiData.getInstance().getPraiseList(new PraiseListRequest(), PraiseListResponse.class, this);
                }
            } else {
                // Logs the interception and shows the task panel; the panel is hidden again only
                // by setEmptyView.
                UmsAgent.onCBtn(YYApplication.getInstance(), "TaskInterceptNumberV2");
                pairingTask.setVisibility(View.VISIBLE);
            }
        }
    }

    private void initEmptyView(View view) {
        empty = view.findViewById(R.id.id_rl_empty);
        hintOne = (TextView) view.findViewById(R.id.id_tv_empty_hint_one);
        hintTwo = (TextView) view.findViewById(R.id.id_tv_empty_hint_two);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusHelper.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.id_bt_pairing_up_photo) {
            // The dialog hands back the cropped image's uri; an empty uri means no image was
            // picked, so nothing is uploaded.
            mContext.showInsertCropHeadImageDialog(new InsertPictureDialog.InsertionPictureOnFinishListener() {
                @Override
                public void onAddImageFinish(String uri, Bitmap bitmap) {
                    if (!StringUtils.isEmpty(uri)) {
                        uploadPhoto(uri);
                    }
                }
            });

        } else if (id == R.id.id_bt_pairing_perfect_info) {
            // Passes the current user and the "TaskInfo" source to the profile screen; when the
            // user comes back, onVisible or a ChangeInfoEvent runs judgeInfo again.
            Intent intent = new Intent(getActivity(), CompleteInfoActivity.class);
            intent.putExtra("userBase", YYApplication.getInstance().getCurrentUser());
            intent.putExtra("from", "TaskInfo");
            getActivity().startActivity(intent);
        }
    }

    private void uploadPhoto(String url) {
        // The extension is taken from the path and sent with the stream. If the file cannot be
        // opened, the exception is only printed, no request is made, and no loading dialog
        // appears.
        String imageSuffix = FileUtils.getFileExtName(url);
        File file;
        try {
            file = new File(url);
            InputStream is = null;
            is = new FileInputStream(file);
            RequestApiData.getInstance().uploadImg(new UploadImgRequest(1, is, imageSuffix), UploadImgResponse.class, this);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    @Override
    public void onResponeStart(String apiName) {
        // The api name picks the loading text; calls for other api names show no dialog.
        if ("/msg/getPraiseList".equals(apiName)) {
            mContext.showLoadingDialog("正在加载...");
        } else if ("/msg/praiseDateList".equals(apiName)) {
            mContext.showLoadingDialog("正在加载...");
        } else if ("/photo/uploadImg".equals(apiName)) {
            mContext.showLoadingDialog("正在上传...");
        }
    }

    @Override
    public void onLoading(String apiName, long count, long current) {

    }

    @Override
    public void onSuccess(String apiName, Object object) {
        // The dialog is dismissed before dispatch, so it closes even for api names not handled
        // below.
        mContext.dismissLoadingDialog();
        if ("/msg/getPraiseList".equals(apiName)) {
            if (object instanceof PraiseListResponse) {
                PraiseListResponse praiseListResponse = (PraiseListResponse) object;
                listUser = praiseListResponse.getListUser();
                // Only a null list leads to the empty hint; an empty but non-null list goes to the
                // adapter in user mode and shows zero rows.
                if (listUser == null) {
                    String one_text = getResources().getString(R.string.pairing_empty_one_text);
                    String two_text = getResources().getString(R.string.pairing_empty_two_text);
                    setEmptyView(one_text, two_text);
                } else {
                    empty.setVisibility(View.GONE);
                    praiseList.setVisibility(View.VISIBLE);
                    praiseListAdapter.setItemType(1);
                    praiseListAdapter.setListUser(listUser);
                    praiseListAdapter.notifyDataSetChanged();
                }
            }
        } else if ("/msg/praiseDateList".equals(apiName)) {
            if (object instanceof PraiseDateListResponse) {
                PraiseDateListResponse praiseDateListResponse = (PraiseDateListResponse) object;
                // Same handling as the user list, but in date mode (type 2), which makes rows
                // clickable in the item listener.
                listData = praiseDateListResponse.getListData();
                if (listData == null) {
                    String one_text = getResources().getString(R.string.pairing_empty_one_text);
                    String two_text = getResources().getString(R.string.pairing_empty_two_text);
                    setEmptyView(one_text, two_text);
                } else {
                    empty.setVisibility(View.GONE);
                    praiseList.setVisibility(View.VISIBLE);
                    praiseListAdapter.setItemType(2);
                    praiseListAdapter.setDateList(listData);
                    praiseListAdapter.notifyDataSetChanged();
                }
            }
        } else if ("/photo/uploadImg".equals(apiName)) {
            // After an upload, the new image goes to the head-url preference and the current user.
            // A confirmation dialog is shown, and judgeInfo then re-checks the photo task so the
            // task panel updates.
            if (object instanceof UploadImgResponse) {
                UmsAgent.onCBtn(YYApplication.getInstance(),"TaskPhotoNumber");
                UploadImgResponse response = (UploadImgResponse) object;
                Image userImage = response.getImage();
                if (userImage != null) {
                    YYApplication ac = YYApplication.getInstance();
                    YYPreferences.getInstance().setHeadUrl(userImage.getThumbnailUrl());
                    if (ac != null) {
                        User user = ac.getCurrentUser();
                        if (user != null) {
                            user.setImage(userImage);
                            ac.setCurrentUser(user);
                        }
                    }
                    CustomDialog.getInstance(24, userImage).show(getChildFragmentManager());
                }
                judgeInfo();
            }
            // The upload task is removed here for any upload response, even one that is not an
            // UploadImgResponse.
            RequestApiData.getInstance().removeAsyncTask(this, apiName);

        }
    }

    /**
     * 设置列表为空时显示的提示
     *
     * @param oneText 第一行提示
     * @param twoText 第二行提示(带下划线，可点击)
     */
    private void setEmptyView(String oneText, String twoText) {
        // Hides the task panel and the list so only the hint is visible. The second line is
        // underlined over its whole length, and tapping it posts a PairingEvent for another
        // component to handle.
        pairingTask.setVisibility(View.GONE);
        praiseList.setVisibility(View.GONE);
        empty.setVisibility(View.VISIBLE);
        hintOne.setText(oneText);
        SpannableString spannableString = new SpannableString(twoText);
        UnderlineSpan underlineSpan = new UnderlineSpan();
        // The span covers index 0 to length, and EXCLUSIVE_EXCLUSIVE keeps it from growing if text
        // is inserted at either edge.
        spannableString.setSpan(underlineSpan, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hintTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBusHelper.getDefault().post(new PairingEvent());
            }
        });
        hintTwo.setText(spannableString);
    }

    @Override
    public void onFailure(String apiName, Throwable t, int errorNo, String strMsg) {
        mContext.dismissLoadingDialog();
        // An empty error message returns early with no toast, so in that case the upload task is
        // not removed from RequestApiData.
        if (StringUtils.isEmpty(strMsg)) return;
        if ("/msg/getPraiseList".equals(apiName)) {
            Tools.showToast(strMsg);
        } else if ("/msg/praiseDateList".equals(apiName)) {
            Tools.showToast(strMsg);
        } else if ("/photo/uploadImg".equals(apiName)) {
            RequestApiData.getInstance().removeAsyncTask(this, apiName);
            Tools.showToast(strMsg);
        }
    }


    /**
     * Removes the row at the event's position from the adapter. The fixed hints appear only when
     * listUser exists and has size 0, so this shows the emptiness only if the adapter removes from
     * that same list.
     */
    public void onEventMainThread(MatchingCloseEvent event) {
        int position;
        if (null != event) {
            position = event.getPosition();
            praiseListAdapter.removeListUser(position);
            if (listUser != null && listUser.size() <= 0) {
                String one_text = "收到的赞已经全部回复了哦~";
                String two_text = "快去给她们点赞吧";
                setEmptyView(one_text, two_text);
            }
        }

    }

    /**
     * Shows dialog type 22 with the issue list; a null or empty list shows nothing.
     */
    public void onEventMainThread(ShowSettingIssueEvent event) {
        if (event != null) {
            ArrayList<String> list = event.getList();
            if (list != null && list.size() > 0) {
                CustomDialog.getInstance(22, list).show(getChildFragmentManager());
            }
        }
    }


    // 隐藏列表并重新加载点赞日期列表
    public void onEventMainThread(ShowPhotoListEvent event) {
        // The date list is requested whatever the task state or gender is; the list stays hidden
        // until onSuccess makes it visible again.
        if (event != null) {
            if (praiseList != null) {
                praiseList.setVisibility(View.GONE);
            }

            RequestApiData.getInstance().praiseDateList(PraiseDateListResponse.class, this);
        }
    }


    // 当前标签页有新消息时刷新并清零计数
    public void onEventMainThread(UpdateNewMsgCountEvent event) {
        if (event == null) {
            return;
        }
        int newMsgCount = event.getMsgCount();
        int index = event.getTabId();
        HomeActivity fragment = (HomeActivity) getActivity();
        // The host must be a HomeActivity. Work is done only when its current tab and the event's
        // tab are both 5000 and the count is positive. The zero-count event posted after the
        // refresh comes back to this handler and stops at the count check, so it does not loop.
        if (fragment != null && fragment.getCurrentTabId() == 5000 && index == 5000) {
            if (newMsgCount > 0) {
                judgeInfo();
                EventBusHelper.getDefault().post(new UpdateNewMsgCountEvent(5000, 0));
            }
        }
    }

    /**
     * Any profile change re-runs judgeInfo, for example so that a level raised to 80 or more marks
     * the info task done and triggers the praise request.
     */
    public void onEventMainThread(ChangeInfoEvent event) {
        if (event != null) {
            judgeInfo();
        }
    }


}
