/*
 * Runs a five-step flow over recommended users. Each step shows one user's photo, name, age and
 * area, plus a numbered list of answer messages. Tapping an answer sends a like carrying that
 * message, and when the send succeeds mPage advances and the next user is shown, until
 * QA_MEMBER_SIZE steps close the screen. The user list comes from the response cached in
 * YYApplication, or, if none is cached, from a server request whose reply sets up the views. The
 * activity is itself the HTTP callback for both requests and tells them apart by apiName. The back
 * key is ignored, and onDestroy clears the cached state.
 */
package com.app.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.R;
import com.app.YYApplication;
import com.app.api.RequestApiData;
import com.app.event.SetCustomSayHelloEvent;
import com.app.model.Area;
import com.app.model.CheckInMsg;
import com.app.model.Image;
import com.app.model.RecommendUser;
import com.app.model.User;
import com.app.model.UserBase;
import com.app.model.request.GetRegisterQARequest;
import com.app.model.request.SendLikeRequest;
import com.app.model.response.GetRegisterQAResponse;
import com.app.model.response.SendLikeResponse;
import com.app.ui.YYBaseActivity;
import com.app.util.EventBusHelper;
import com.app.util.Tools;
import com.wbtech.ums.UmsAgent;
import com.yy.ui.fragment.ActionBarFragment;
import com.yy.util.image.ImageUtil;
import com.yy.util.image.VolleyUtil;
import com.yy.util.net.NewHttpResponeCallBack;
import com.yy.util.string.StringUtils;
import com.yy.widget.LoadingDialog;

import java.util.ArrayList;

public class MaleAsk4InfoActivity extends YYBaseActivity implements NewHttpResponeCallBack {

    /**
     * Set to this in onCreate and used for the loading dialog and for the analytics calls.
     */
    private YYBaseActivity mContext;
    /**
     * Number of users shown in one run. It appears in the "(n/5)" title, and reaching it finishes
     * the activity.
     */
    private static final int QA_MEMBER_SIZE = 5;
    private ImageView maleAskInfoPhoto;
    private TextView maleAskInfoName;
    private TextView maleAskInfoAge;
    private ListView mListView;
    private View mHeaderView;
    private LayoutInflater mInflater;
    private MaleAskInfoAdapter mAdapter;
    /**
     * Zero-based index of the current step. It starts at 0 and is sent and displayed as mPage + 1.
     */
    private int mPage;
    private String memberImageUrl;
    private boolean isReg;
    /**
     * initData consumes this list from the front, removing one user per step.
     */
    private ArrayList<RecommendUser> mQaList;
    private String question;
    private ActionBarFragment actionBarFragment;
    private UserBase userBase;
    private TextView maleAskInfoIntroduce;
    private String memberId;
    /**
     * The answer most recently sent. It is kept so that a SetCustomSayHelloEvent can resend it,
     * and a successful send clears it.
     */
    private CheckInMsg checkInMsg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.male_ask_4_info_main_layout);
        Intent intent = getIntent();
        if (intent != null) {
            // isReg selects request type 1 (true) or 2 for the question fetch, and like type 3
            // (true) or 4 for sendAnswers.
            isReg = intent.getBooleanExtra("isReg", false);
        }
        mContext = this;
        mInflater = LayoutInflater.from(mContext);
        // Registered here and unregistered in onDestroy, so onEventMainThread only receives events
        // while the screen exists.
        EventBusHelper.getDefault().register(this);

        GetRegisterQAResponse getRegisterQAResponse = YYApplication.getInstance().getRegisterQA();
        // With a cached response the views are set up at once. Otherwise initView and initData
        // wait until the /msg/getRegLoginQa reply reaches onSuccess.
        if (getRegisterQAResponse != null) {
            mQaList = getRegisterQAResponse.getListQa();
            initView();
            initData();
        } else {
            RequestApiData.getInstance().getRegisterQA(new GetRegisterQARequest(isReg ? 1 : 2),
                    GetRegisterQAResponse.class, MaleAsk4InfoActivity.this);
        }
    }

    private void initView() {
        actionBarFragment = (ActionBarFragment) getSupportFragmentManager()
                .findFragmentById(R.id.male_ask_info_action_bar_fragment);
        if (actionBarFragment != null) {
            // The title starts as "(1/5)", and initData rewrites it on every step.
            actionBarFragment.setTitleName(getResources().getString(R.string.redn_text_13)
                    + "(1/" + QA_MEMBER_SIZE + ")");
            actionBarFragment.setTitleNameStyle(R.style.male_ask4_title_bar_style);
        }
        maleAskInfoPhoto = (ImageView) findViewById(R.id.male_ask_info_photo);
        maleAskInfoName = (TextView) findViewById(R.id.male_ask_info_name);
        maleAskInfoAge = (TextView) findViewById(R.id.male_ask_info_age);
        mListView = (ListView) findViewById(R.id.male_ask_info_listview);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UmsAgent.onCBtn(mContext,"listItemClick_"+(mPage+1));
                // getItem returns null for a position outside the list, and the null check then
                // skips the send.
                CheckInMsg anwers = (CheckInMsg) parent.getAdapter().getItem(position);
                if (anwers != null) {
                    sendAnswers(anwers);
                }
            }
        });
        mAdapter = new MaleAskInfoAdapter();
        mListView.setAdapter(mAdapter);
    }

    private void initData() {
        // Does nothing once mPage reaches QA_MEMBER_SIZE or when no list is loaded. If the list is
        // already empty, only the title changes and the previous user's answers stay on screen.
        if (mPage < QA_MEMBER_SIZE && mQaList != null) {
            RecommendUser info = null;
            if (mQaList.size() > 0) {
                info = mQaList.remove(0);
            }
            actionBarFragment.setTitleName(getResources().getString(R.string.redn_text_13)
                    + "(" + (mPage + 1) + "/" + QA_MEMBER_SIZE + ")");
            if (info != null) {
                userBase = info.getUserBase();
                if (userBase != null) {
                    Image image = userBase.getImage();
                    if (image != null) {
                        memberImageUrl = image.getImageUrl();
                    }
                    memberId = userBase.getId();
                    maleAskInfoName.setText(userBase.getNickName());
                    StringBuffer ageProvince = new StringBuffer();
                    int age = userBase.getAge();
                    // The age is appended even when it is 0.
                    ageProvince.append(age);
                    ageProvince.append("岁");
                    ageProvince.append("  ");
                    Area mArea = userBase.getArea();
                    if (mArea != null) {
                        boolean isZXS = false;
                        // A province id parsed as 1 to 4 counts as a special case that shows only
                        // the province name with "市" appended. For example, id "2" with name "X"
                        // and age 25 gives "25岁  X市  ".
                        if (Integer.valueOf(mArea.getProvinceId()) < 5 && Integer.valueOf(mArea.getProvinceId()) > 0) {
                            isZXS = true;
                        }
                        if (isZXS) {
                            ageProvince.append(mArea.getProvinceName() + "市");
                            ageProvince.append("  ");
                        } else {
                            String province = mArea.getProvinceName();
                            String city = mArea.getCityName();
                            if (!StringUtils.isEmpty(province)) {
                                ageProvince.append(province);
                                // The city is appended only after a non-empty province, and the
                                // trailing spacing is added only when the city is present.
                                if (!StringUtils.isEmpty(city)) {
                                    ageProvince.append("").append(city);
                                    ageProvince.append("  ");
                                }
                            }
                        }
                    }
                    maleAskInfoAge.setText(ageProvince);
                }
                boolean isHasImg = false;
                final Bitmap loadingBitmap = ImageUtil.readDrawableBitmap(YYApplication.getInstance(),
                        R.drawable.loading_user_icon_default);
                Bitmap defaultBitmap = ImageUtil.readDrawableBitmap(YYApplication.getInstance(),
                        R.drawable.woman_user_round_icon_default);
                // The photo is loaded only when Tools.hasPortrait accepts memberImageUrl, as a
                // 92dp square with the loading icon as placeholder and error image. Otherwise the
                // round default icon is shown.
                if (Tools.hasPortrait(memberImageUrl)) {
                    isHasImg = true;
                    maleAskInfoPhoto.setImageBitmap(loadingBitmap);
                    YYApplication.getInstance().getImageLoader().get(memberImageUrl,
                            VolleyUtil.getImageListener(maleAskInfoPhoto, loadingBitmap, loadingBitmap),
                            Tools.dp2px(92), Tools.dp2px(92), true);
                }
                if (!isHasImg) {
                    maleAskInfoPhoto.setImageBitmap(defaultBitmap);
                }

                ArrayList<CheckInMsg> checkIns = info.getListCheckInMsg();
                // Prefers the user's CheckInMsg list. If it is null or empty, each plain message
                // string is wrapped in a CheckInMsg with id -1, which is the id then sent in
                // SendLikeRequest.
                if (checkIns == null || checkIns.size() == 0) {
                    checkIns = new ArrayList<CheckInMsg>();
                    ArrayList<String> answers = info.getListMsg();
                    if (answers != null) {
                        for (String answer : answers) {
                            CheckInMsg checkInMsg = new CheckInMsg();
                            checkInMsg.setId(-1L);
                            checkInMsg.setMsg(answer);
                            checkIns.add(checkInMsg);
                        }
                    }
                }
                // setData copies the entries into the adapter's own list, so later changes to
                // checkIns do not affect the rows.
                mAdapter.setData(checkIns);
                mAdapter.notifyDataSetChanged();

            }
        }
    }

    private void sendAnswers(CheckInMsg anwers) {
        this.checkInMsg = anwers;
        // Sends the current user's id, like type 3 or 4, the answer text, the 1-based step number
        // and the answer id, with this activity as the callback.
        SendLikeRequest request = new SendLikeRequest(memberId,isReg ? 3 : 4, anwers.getMsg(), mPage + 1, anwers.getId());
        RequestApiData.getInstance().sendLike(request,
                SendLikeResponse.class, this);
    }

    class MaleAskInfoAdapter extends BaseAdapter {

        /**
         * Never null: setData clears and refills this list instead of replacing it.
         */
        private ArrayList<CheckInMsg> listAnwers = new ArrayList<CheckInMsg>();

        @Override
        public int getCount() {
            return listAnwers.size();
        }

        public void setData(ArrayList<CheckInMsg> list) {
            listAnwers.clear();
            if (list != null) {
                listAnwers.addAll(list);
            }
        }

        @Override
        public Object getItem(int position) {
            if (listAnwers != null && position < getCount()) {
                return listAnwers.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = mInflater.
                        inflate(R.layout.male_ask_info_list_item, null);
                viewHolder = new ViewHolder();
                viewHolder.textView = (TextView) convertView.findViewById(R.id.male_ask_info_item_tv);
                viewHolder.numberView = (TextView) convertView.findViewById(R.id.number_view);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            CheckInMsg info = listAnwers.get(position);
            if (info != null) {
                String anwers = info.getMsg();
                viewHolder.textView.setText(anwers);
            }
            // Answers are numbered from 1 by their position in the list.
            viewHolder.numberView.setText(String.valueOf(position + 1));
            return convertView;
        }

        class ViewHolder {
            TextView numberView;
            TextView textView;
        }

    }

    /**
     * Also sets a back-cancel hook on the loading dialog. Backing out of it removes the pending
     * task only for the /msg/getRegLoginQa and /recommend/sendRegQaAnswer calls.
     */
    @Override
    public void onResponeStart(final String apiName) {
        mContext.showLoadingDialog("正在加载...");
        LoadingDialog mLoadingDialog = getLoadingDialog();
        if (mLoadingDialog != null) {
            mLoadingDialog
                    .setOnBackCancelListener(new LoadingDialog.IOnBackCancelListener() {

                        @Override
                        public void onBackCancel(DialogInterface dialog) {
                            // on back press.
                            if ("/msg/getRegLoginQa".equals(apiName) || "/recommend/sendRegQaAnswer".equals(apiName)) {
                                RequestApiData.getInstance().removeAsyncTask(
                                        MaleAsk4InfoActivity.this, apiName);
                            }
                        }

                    });
        }
    }

    @Override
    public void onLoading(String apiName, long count, long current) {

    }

    @Override
    public void onSuccess(String apiName, Object object) {
        mContext.dismissLoadingDialog();
        // A successful like advances to the next user, clears the pending answer so the event
        // handler will not resend it, finishes after the last step, and removes the finished task.
        if ("/msg/sendLike".equals(apiName)) {
            mPage++;
            checkInMsg = null;
            dismissLoadingDialog();
            if (mPage == QA_MEMBER_SIZE) {
                finish();
            } else {
                initData();
            }
            RequestApiData.getInstance().removeAsyncTask(MaleAsk4InfoActivity.this, apiName);
        } else if ("/msg/getRegLoginQa".equals(apiName)) {
            // A reply of the wrong type, or one with no users, closes the screen, since there is
            // nothing to show.
            if (object instanceof GetRegisterQAResponse) {
                GetRegisterQAResponse getRegisterQA = (GetRegisterQAResponse) object;
                mQaList = getRegisterQA.getListQa();
                if (mQaList != null && mQaList.size() > 0) {
                    initView();
                    initData();
                } else {
                    finish();
                }
            } else {
                finish();
            }
        }
    }

    @Override
    public void onFailure(String apiName, Throwable t, int errorNo,
                          String strMsg) {
        // A failed /recommend/sendRegQaAnswer still advances the flow as if it had succeeded, and
        // a failed question fetch closes the screen. Any other failure, /msg/sendLike included,
        // only closes the dialog, leaving the current user on screen.
        if ("/recommend/sendRegQaAnswer".equals(apiName)) {
            mPage++;
            if (mPage == QA_MEMBER_SIZE) {
                finish();
            } else {
                initData();
            }
        } else if ("/msg/getRegLoginQa".equals(apiName)) {
            finish();
        }
        mContext.dismissLoadingDialog();
        RequestApiData.getInstance().removeAsyncTask(
                MaleAsk4InfoActivity.this, apiName);
    }

    /**
     * Left empty so that the back key cannot leave the flow; the screen closes only through
     * finish().
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onDestroy() {
        // Clears the cached recommendation list, the PK flag and the cached question response, so
        // the next run fetches the questions again. RedNServiceActivity is started only when
        // getIsShowService() is 1 and the current user's gender is 1.
        YYApplication application = YYApplication.getInstance();
        if (application != null) {
            application.setListRecommendMember(null);
            application.setShowPk(false);
            application.setRegisterQA(null);
            User user = application.getCurrentUser();
            if (application.getIsShowService() == 1 && user != null && user.getGender() == 1) {
                Intent intent = new Intent(this, RedNServiceActivity.class);
                startActivity(intent);
            }
        }
        EventBusHelper.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Receives events from the bus registered in onCreate. It resends the last chosen answer only
     * while one is still pending, that is, before its like succeeded.
     */
    public void onEventMainThread(SetCustomSayHelloEvent event) {
        if (event != null && checkInMsg != null) {
            sendAnswers(checkInMsg);
        }

    }
}
