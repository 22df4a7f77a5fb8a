/*
 * Shows the result of a super recommend or super greeting. The data comes from a
 * GetSuperMenuResponse cached in YYPreferences, and the cache is cleared once it has been shown.
 * onViewCreated fills in the counts, up to as many avatar views as the layout defines, and the
 * buttons. Depending on pay flags, the OK button either dismisses the dialog or sends a
 * no-password pay request with this dialog as the callback. The onResponeStart, onSuccess and
 * onFailure callbacks show and hide the host activity's loading dialog and apply the payment
 * result. show and dismiss are overridden to fall back to state-loss-tolerant fragment
 * transactions.
 */
package com.app.widget.dialog;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.R;
import com.app.YYApplication;
import com.app.api.RequestApiData;
import com.app.model.Image;
import com.app.model.User;
import com.app.model.request.NoPasswordPayRequest;
import com.app.model.response.GetSuperMenuResponse;
import com.app.model.response.NoPasswordPayResponse;
import com.app.ui.YYBaseActivity;
import com.app.util.Tools;
import com.app.util.cache.YYPreferences;
import com.yy.util.image.ImageUtil;
import com.yy.util.image.VolleyUtil;
import com.yy.util.net.NewHttpResponeCallBack;
import com.yy.util.string.StringUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class SuperRecommendResultDialog extends DialogFragment implements NewHttpResponeCallBack {
    private View rootView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.AgePickerTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.super_recommend_result_dialog_layout, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // All of the setup below, including wiring the OK and close buttons, runs only when a
        // cached response exists.
        GetSuperMenuResponse response = YYPreferences.getInstance().getGetSuperMenuResponse();
        if (response != null) {
            int type = response.getType();
            int totalNume = response.getTotalNume();
            int seeMeNum = response.getSeeMeNum();
            int interestedNum = response.getInterestedNum();

            int mTitleColor = YYApplication.getInstance().getResources().getColor(R.color.main_text_color);

            ImageView icon = (ImageView) view.findViewById(R.id.dialog_icon);
            TextView desc = (TextView) view.findViewById(R.id.dialog_text);
            // Only types other than 1 show the total-count row and its divider. Type 1 shows just
            // the see-me and interested counts.
            if (type == 1) {
                icon.setImageResource(R.drawable.super_recommend_result_icon);
                desc.setText("此次推荐已完成");
            } else {
                icon.setImageResource(R.drawable.super_say_hello_result_icon);
                desc.setText("超级招呼已发送完毕");

                TextView totalNumText = (TextView) view.findViewById(R.id.total_num_text);
                String mTotalNumText = YYApplication.getInstance().getString(R.string.str_recommend_total_num_format);
                String totalNumStr = String.valueOf(totalNume);
                // Each count string is built from a format resource with the number substituted
                // in. The same number is passed as the keyword, so it is drawn in the main text
                // color.
                totalNumText.setText(StringUtils.setKeywordColor(String.format(mTotalNumText, totalNumStr), null,
                        totalNumStr, -1, mTitleColor));
                totalNumText.setVisibility(View.VISIBLE);

                view.findViewById(R.id.total_num_line).setVisibility(View.VISIBLE);
            }

            TextView seeMeNumText = (TextView) view.findViewById(R.id.see_me_num_text);
            String mSeeMeNumText = YYApplication.getInstance().getString(R.string.str_recommend_see_me_num_format);
            String seeMeNumStr = String.valueOf(seeMeNum);
            seeMeNumText.setText(StringUtils.setKeywordColor(String.format(mSeeMeNumText, seeMeNumStr), null,
                    seeMeNumStr, -1, mTitleColor));

            TextView interestedNumText = (TextView) view.findViewById(R.id.interested_num_text);
            String mInterestedNumText = YYApplication.getInstance().getString(R.string.str_recommend_interested_num_format);
            String interestedNumStr = String.valueOf(interestedNum);
            interestedNumText.setText(StringUtils.setKeywordColor(String.format(mInterestedNumText, interestedNumStr), null,
                    interestedNumStr, -1, mTitleColor));

            ArrayList<Image> listImg = response.getListImg();
            if (listImg != null) {
                int listImgLen = listImg.size();
                if (listImgLen > 0) {
                    Bitmap mLoadingBmp = ImageUtil.readDrawableBitmap(YYApplication.getInstance(), R.drawable.loading_user_icon_default);
                    Bitmap mDefaultBmp = ImageUtil.readDrawableBitmap(YYApplication.getInstance(), R.drawable.woman_user_round_icon_default);
                    // Image views are looked up by resource name: recommend_result_img_0, _1, ...
                    String recommendImgIdPrefix = "recommend_result_img_";
                    int viewId = 0;
                    view.findViewById(R.id.recommend_result_img_layout).setVisibility(View.VISIBLE);
                    // Image i goes to the view whose id name is recommend_result_img_i. An index
                    // with no such id resolves to 0 and finds no view, so it is skipped. With five
                    // images and views 0 to 3, the fifth image is not shown.
                    for (int i = 0; i < listImgLen; i++) {
                        Image img = listImg.get(i);
                        String ImgViewId = recommendImgIdPrefix + i;
                        viewId = YYApplication.getInstance().getResources()
                                .getIdentifier(ImgViewId, "id", YYApplication.getInstance().getPackageName());
                        ImageView imgView = (ImageView) view.findViewById(viewId);
                        boolean isHasImg = false;
                        if (imgView != null) {
                            imgView.setVisibility(View.VISIBLE);
                            if (img != null) {
                                String portrait = img.getThumbnailUrl();
                                // The thumbnail URL is preferred. The full image URL is used only
                                // when the thumbnail fails Tools.hasPortrait.
                                if (!Tools.hasPortrait(portrait)) {
                                    portrait = img.getImageUrl();
                                }
                                if (Tools.hasPortrait(portrait)) {
                                    isHasImg = true;
                                    // The loading bitmap is shown at once and is also passed as
                                    // the error image, so a failed download keeps showing it.
                                    imgView.setImageBitmap(mLoadingBmp);

                                    // A 58 dp value is converted to pixels and used as both the
                                    // maximum width and height of the requested image.
                                    int imageWidht = (int) ImageUtil.applyDimension(YYApplication.getInstance(), TypedValue.COMPLEX_UNIT_DIP, 58.0F);
                                    YYApplication.getInstance().getImageLoader().get(portrait,
                                            VolleyUtil.getImageListener(imgView, mLoadingBmp, mLoadingBmp), imageWidht, imageWidht, true);
                                }
                            }
                            // A null Image, or one with neither usable URL, gets the default
                            // avatar bitmap.
                            if (!isHasImg) {
                                imgView.setImageBitmap(mDefaultBmp);
                            }
                        }
                    }
                } else {
                    view.findViewById(R.id.recommend_result_img_layout).setVisibility(View.GONE);
                }
            } else {
                view.findViewById(R.id.recommend_result_img_layout).setVisibility(View.GONE);
            }

            Button okBtn = (Button) view.findViewById(R.id.btn_ok);
            // With free pay on and pay3 off, the pay hint is shown and the button starts a
            // no-password pay request. Its results arrive in this dialog's callbacks.
            if (Tools.isFreePay() && !Tools.isPay3()) {
                view.findViewById(R.id.pay_hint_layout).setVisibility(View.VISIBLE);
                view.findViewById(R.id.pay_desc_view).setVisibility(View.VISIBLE);
                okBtn.setText(R.string.str_open_monthly_member);
                okBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RequestApiData.getInstance().noPasswordPay(new NoPasswordPayRequest(0), NoPasswordPayResponse.class, SuperRecommendResultDialog.this);
                    }
                });
            } else {
                okBtn.setText(R.string.str_i_know);
                okBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
            }

            ImageView closeBtn = (ImageView) view.findViewById(R.id.btn_close);
            closeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            // Clearing the cached response means a later instance opened without new data shows
            // nothing from this result.
            YYPreferences.getInstance().setGetSuperMenuResponse(null);
        }
    }

    @Override
    public void dismiss() {
        // Every dismissal in this class, including the close button and a successful payment, goes
        // through here. The state-loss variant is tried first, and plain dismiss is the fallback
        // if it throws.
        try {
            super.dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
            super.dismiss();
        }
    }

    /**
     * Uses the tag "dialog". The isAdded check keeps a second show call from adding the same
     * instance twice.
     */
    public void show(FragmentManager manager) {
        if (!isAdded()) {
            show(manager, "dialog");
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // If show throws IllegalStateException, the fragment is added by a transaction committed
        // with state loss allowed, after checking again that it is not already added.
        try {
            if (!isAdded()) {
                super.show(manager, tag);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
            if (!isAdded()) {
                FragmentTransaction ft = manager.beginTransaction();
                ft.add(this, tag);
                ft.commitAllowingStateLoss();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // Reflection sets Fragment's private mChildFragmentManager field to null after the
            // view is torn down. If the field cannot be found or set, the exception is printed and
            // ignored.
            Field mChildFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            mChildFragmentManager.setAccessible(true);
            mChildFragmentManager.set(this, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponeStart(String actionUrl) {
        // The loading dialog is shown only for the pay URL, and only when the host is a
        // YYBaseActivity.
        if ("/setting/noPasswordPay".equals(actionUrl)) {
            if (getActivity() instanceof YYBaseActivity) {
                ((YYBaseActivity)getActivity()).showLoadingDialog("正在支付....");
            }
        }
    }

    /**
     * Progress updates are ignored.
     */
    @Override
    public void onLoading(String actionUrl, long count, long current) {
    }

    @Override
    public void onSuccess(String actionUrl, Object response) {
        if ("/setting/noPasswordPay".equals(actionUrl)) {
            if (response instanceof NoPasswordPayResponse) {
                NoPasswordPayResponse payResponse = (NoPasswordPayResponse) response;
                // On success (isSucceed equal to 1), the current user is marked monthly when
                // present and written back through setCurrentUser, then the dialog closes.
                if (payResponse.getIsSucceed() == 1) {
                    User user = YYApplication.getInstance().getCurrentUser();
                    if (user != null) {
                        user.setIsMonthly(1);
                    }
                    YYApplication.getInstance().setCurrentUser(user);
                    Tools.showToast("支付成功");
                    dismiss();
                } else {
                    // Otherwise a non-empty pay URL is opened in the web view. The cast and call
                    // sit inside the try, so a host that is not a YYBaseActivity only logs the
                    // error, and the dialog is dismissed either way.
                    String payUrl = payResponse.getPayUrl();
                    if (!StringUtils.isEmpty(payUrl)) {
                        try {
                            ((YYBaseActivity)getActivity()).showWebViewActivity(payUrl, "");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        dismiss();
                    } else {
                        Tools.showToast("支付失败");
                    }
                }
            }
        }
        // The loading dialog is hidden after every success callback, whatever the URL or result.
        if (getActivity() instanceof YYBaseActivity) {
            ((YYBaseActivity)getActivity()).dismissLoadingDialog();
        }
    }

    @Override
    public void onFailure(String actionUrl, Throwable error, int errorNo, String strMsg) {
        // Only the pay request shows a failure toast, but the loading dialog is hidden for any
        // failed request.
        if ("/setting/noPasswordPay".equals(actionUrl)) {
            Tools.showToast("支付失败");
        }
        if (getActivity() instanceof YYBaseActivity) {
            ((YYBaseActivity)getActivity()).dismissLoadingDialog();
        }
    }
}
