/*
 * Shows the current user's membership page: avatar, monthly-member status, bean currency balance,
 * a set of styled benefit lines, and buttons that open web pages. onCreate sets up the action bar,
 * reads the current user from the application, then looks up the views and binds the user's data
 * into them. The user field is shared by the floating-view setup and by binding, and both do
 * nothing while it is null. A floating view is shown only for a user with stored gender 0 who is
 * flagged as online service, and it is removed again in onDestroy.
 */
package com.app.ui.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.R;
import com.app.YYApplication;
import com.app.model.Image;
import com.app.model.MemberCenterCfg;
import com.app.model.PayUrlCfg;
import com.app.model.User;
import com.app.model.response.GetConfigInfoResponse;
import com.app.ui.YYBaseActivity;
import com.app.util.FloatManager;
import com.app.util.Tools;
import com.app.util.cache.YYPreferences;
import com.yy.ui.fragment.ActionBarFragment;
import com.yy.util.image.ImageUtil;
import com.yy.util.image.VolleyUtil;
import com.yy.util.string.StringUtils;

public class MemberCenterActivity extends YYBaseActivity {

    private ActionBarFragment actionBarFragment;
    /**
     * Current user, read once in initData; while it is null, no data is bound and no floating view
     * is created.
     */
    private User mUser;

    private ImageView mMemberCenterInfoPhoto;
    private ImageView mMemberCenterInfoIsVip;
    private TextView mMemberCenterInfoSuperVip;
    private TextView mMemberCenterInfoDouBi;
    private TextView mMemberCenterInfoDredgeVip;

    private TextView mMemberCenterMessage;
    private TextView mMemberCenterGrasp;
    private TextView mMemberCenterOverhead;
    private TextView mMemberCenterCrown;
    private TextView mMemberCenterPromote;
    private TextView mMemberCenterHeart;
    private TextView mMemberCenterPriority;

    private Button receive;
    /**
     * Created lazily by initFloatView and cleared in onDestroy, so the floating view does not
     * outlive this activity.
     */
    private FloatManager floatManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_center_layout);
        initActionBarView();
        initFloatView();
        initData();
        // This call runs after initData, so mUser is set when the online-service flag is checked.
        initFloatView();
        // View lookup must come before binding, because binDingViews writes into these fields and
        // would throw NullPointerException on unassigned ones.
        assignViews();
        binDingViews();
    }

    private void initFloatView() {
        // All three conditions must hold: stored gender 0, a current user, and getIsOnlineService
        // equal to 1. An existing manager is reused, but createView runs on every call that passes
        // these checks.
        if (YYPreferences.getInstance().getGender() == 0) {
            if (mUser != null) {
                if (mUser.getIsOnlineService() == 1) {
                    if (floatManager == null) {
                        floatManager = new FloatManager(this);
                    }
                    floatManager.createView();
                }
            }
        }
    }

    private void initActionBarView() {
        // The action bar fragment is declared in the layout, so this lookup only works after
        // setContentView.
        actionBarFragment = (ActionBarFragment) getSupportFragmentManager().findFragmentById(R.id.member_center_action_bar_fragment);
        actionBarFragment.setTitleName(getResources().getString(R.string.str_member_center_lic));
        actionBarFragment.setLeftBtnImage(R.drawable.btn_back_selector, new ActionBarFragment.IActionBarLeftOnClickListener() {
            @Override
            public void onClick(View view) {
                MemberCenterActivity.this.finish();
            }
        });
    }

    /**
     * 寻找指定View
     */
    private void assignViews() {
        mMemberCenterInfoPhoto = (ImageView) findViewById(R.id.member_center_info_photo);
        mMemberCenterInfoIsVip = (ImageView) findViewById(R.id.member_center_info_is_vip);
        mMemberCenterInfoSuperVip = (TextView) findViewById(R.id.member_center_info_super_vip);
        mMemberCenterInfoDouBi = (TextView) findViewById(R.id.member_center_info_dou_bi);
        mMemberCenterInfoDredgeVip = (TextView) findViewById(R.id.member_center_info_dredge_vip);
        mMemberCenterMessage = (TextView) findViewById(R.id.member_center_message);
        mMemberCenterGrasp = (TextView) findViewById(R.id.member_center_grasp);
        // This benefit line is always hidden, although binDingViews still sets its text.
        mMemberCenterGrasp.setVisibility(View.GONE);
        mMemberCenterOverhead = (TextView) findViewById(R.id.member_center_overhead);
        mMemberCenterCrown = (TextView) findViewById(R.id.member_center_crown);
        mMemberCenterPromote = (TextView) findViewById(R.id.member_center_promote);
        mMemberCenterHeart = (TextView) findViewById(R.id.member_center_heart);
        mMemberCenterPriority = (TextView) findViewById(R.id.member_center_priority);
        findViewById(R.id.member_center_receive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The newcomer reward button opens a fixed page path, independent of the user and
                // of config.
                showWebViewActivity("/pay/getBeanPage.gy", "新手福利");
            }
        });
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Read once, so later changes to the current user appear only when the activity is created
        // again.
        mUser = YYApplication.getInstance().getCurrentUser();
    }

    /**
     * 数据绑定
     */
    private void binDingViews() {
        // With no current user, every view keeps its layout default.
        if (mUser != null) {
            boolean isHasImg = false;
            // The first bitmap is the placeholder shown while a remote portrait loads. The second
            // is shown when the user has no usable portrait.
            Bitmap defaultBitmap1 = ImageUtil.readDrawableBitmap(YYApplication.getInstance(), R.drawable.loading_user_icon_default);
            Bitmap defaultBitmap2 = ImageUtil.readDrawableBitmap(YYApplication.getInstance(), R.drawable.man_user_round_icon_default);
            Image imageBean = mUser.getImage();
            if (imageBean != null) {
                String imgUrl = imageBean.getThumbnailUrl();
                // The view shows the placeholder before the loader answers. The listener passes
                // defaultBitmap1 as both its default and its error image, so a failed load leaves
                // the placeholder in place.
                if (Tools.hasPortrait(imgUrl)) {
                    isHasImg = true;
                    mMemberCenterInfoPhoto.setImageBitmap(defaultBitmap1);
                    YYApplication.getInstance().getImageLoader().get(imgUrl, VolleyUtil.getImageListener(
                            mMemberCenterInfoPhoto, defaultBitmap1, defaultBitmap1), mMemberCenterInfoPhoto.getMeasuredWidth(), mMemberCenterInfoPhoto.getMeasuredHeight(), true);
                }
            }

            // Reached when the user has no image or Tools.hasPortrait rejects its thumbnail URL.
            if (!isHasImg) {
                mMemberCenterInfoPhoto.setImageBitmap(defaultBitmap2);
            }

            int isMonthlyFlag = mUser.getIsMonthly();
            // Only a flag of exactly 1 changes the VIP icon, the valid-time line and the button
            // text. Any other value leaves the layout defaults.
            if (isMonthlyFlag == 1) {
                mMemberCenterInfoIsVip.setBackgroundDrawable(getResources().getDrawable(R.drawable.dredge_vip_light));
                GetConfigInfoResponse configInfoResponse = YYApplication.getInstance().getConfigInfo();
                if (configInfoResponse != null) {
                    MemberCenterCfg memberCenterCfg = configInfoResponse.getMemberCenterCfg();
                    if (memberCenterCfg != null) {
                        String validTime = memberCenterCfg.getMonthlyValidTime();
                        // An empty valid time clears the line instead of showing the bare "会员服务："
                        // label.
                        mMemberCenterInfoSuperVip.setText(StringUtils.isEmpty(validTime) ? "" : "会员服务：" + validTime);
                    }
                }
                mMemberCenterInfoDredgeVip.setText("立即续费");
            }

            // The count is concatenated with "" so it fills the format string as text.
            mMemberCenterInfoDouBi.setText(String.format(getResources().getString(R.string.center_info_dou_bi_text), mUser.getBeanCurrencyCount() + ""));
            mMemberCenterInfoDredgeVip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Config is read at click time, so config that loads after binding is still
                    // used. A missing config, a missing pay config or an empty URL makes the click
                    // do nothing.
                    GetConfigInfoResponse configInfoResponse = YYApplication.getInstance().getConfigInfo();
                    if (configInfoResponse != null) {
                        PayUrlCfg payUrlCfg = configInfoResponse.getPayUrlCfg();
                        if (payUrlCfg != null) {
                            String webViewUrl = payUrlCfg.getBuyVipPayUrl();
                            if (StringUtils.isEmpty(webViewUrl)) {
                                return;
                            }
                            showWebViewActivity(webViewUrl, getResources().getString(R.string.str_member_center_lic));
                        }
                    }
                }
            });

            // Every benefit line goes through createSpannableString, which styles its first two
            // characters.
            mMemberCenterMessage.setText(createSpannableString(getString(R.string.member_center_message_text)));
            mMemberCenterGrasp.setText(createSpannableString(getString(R.string.member_center_grasp_text)));
            mMemberCenterOverhead.setText(createSpannableString(getString(R.string.member_center_overhead_text)));
            mMemberCenterCrown.setText(createSpannableString(getString(R.string.member_center_crown_text)));
            mMemberCenterPromote.setText(createSpannableString(getString(R.string.member_center_promote_text)));
            mMemberCenterHeart.setText(createSpannableString(getString(R.string.member_center_heart_text)));
            mMemberCenterPriority.setText(createSpannableString(getString(R.string.member_center_priority_text)));
        }
    }

    /**
     * 创建富文本内容
     *
     * @return spannableString
     */
    @NonNull
    private SpannableString createSpannableString(String originalText) {
        // The text must have at least two characters, or setSpan throws IndexOutOfBoundsException.
        // For example, with "AB more text", "AB" becomes white at 14dip and the rest keeps the
        // TextView's own style.
        SpannableString spannableString = new SpannableString(originalText);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.WHITE);
        spannableString.setSpan(colorSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The true argument makes 14 a dip value rather than raw pixels.
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(14, true);
        spannableString.setSpan(sizeSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The field is nulled after removal so a second onDestroy pass does not remove the view
        // again.
        if (floatManager != null) {
            floatManager.removeView();
            floatManager = null;
        }
    }
}
