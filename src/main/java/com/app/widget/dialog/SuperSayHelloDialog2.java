/*
 * Shows a dialog whose text and buttons come from the shared SuperSayHelloCfg settings plus a pay
 * type fetched from the server, and runs an Alipay payment chain from its main button. The chain
 * goes click, getFreePay, alipayCollection opening the returned URL, then onResume asking
 * checkFreePayState once the user comes back. If the server reports the state as 1, the user is
 * marked and getSuperRecommend is requested, and its response is stored and announced with a
 * ShowSuperSayHelloEvent. Every network result arrives through onSuccess, which branches on the
 * API path, while failures are ignored. The isShowZhiFuBao flag links the Alipay launch to the
 * single status check in onResume.
 */
package com.app.widget.dialog;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.R;
import com.app.YYApplication;
import com.app.api.RequestApiData;
import com.app.event.ShowSuperSayHelloEvent;
import com.app.model.SuperSayHelloCfg;
import com.app.model.SuperSayHelloInfo;
import com.app.model.User;
import com.app.model.request.GetFreePayRequest;
import com.app.model.request.GetSuperRecommendRequest;
import com.app.model.response.CheckFreePayStateResponse;
import com.app.model.response.GetFreePayResponse;
import com.app.model.response.GetSuperMenuResponse;
import com.app.model.response.GetSuperSayHelloTypeResponse;
import com.app.util.EventBusHelper;
import com.app.util.Tools;
import com.app.util.cache.YYPreferences;
import com.wbtech.ums.UmsAgent;
import com.yy.util.LogUtils;
import com.yy.util.net.NewHttpResponeCallBack;
import com.yy.util.string.StringUtils;

import java.lang.reflect.Field;
import java.util.List;

@SuppressLint("ValidFragment")
public class SuperSayHelloDialog2 extends DialogFragment implements NewHttpResponeCallBack {
    private View rootView;
    /**
     * These views are bound only when the config's total flag is 1. initDialog uses them and is
     * reached only through the type request made in that same branch.
     */
    private TextView dialog_title, content_txt1, content_txt2, token_txt;
    private Button btnOK, btnOK2;
    /**
     * Static, so the last listener passed to any constructor is shared by every instance,
     * including one rebuilt through the no-argument constructor.
     */
    private static DialogListener listener;
    /**
     * Set just before Alipay is opened and cleared in onResume, so one launch leads to exactly one
     * status check when the user returns.
     */
    private boolean isShowZhiFuBao;

    public SuperSayHelloDialog2(DialogListener dialogListener) {
        listener = dialogListener;
    }

    public SuperSayHelloDialog2() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set here, before the view is created, for the frameless theme to
        // apply.
        setStyle(android.support.v4.app.DialogFragment.STYLE_NO_FRAME,
                R.style.AgePickerTheme);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the DialogFragment attaches the returned view itself.
        rootView = inflater.inflate(R.layout.get_super_sayhello_dialog_layout2, container, false);
        return rootView;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        UmsAgent.onEvent(YYApplication.getInstance(), "showSuperSayHelloDialog");
        SuperSayHelloInfo superSayHelloInfo = SuperSayHelloCfg.getInstance().getSuperSayHelloInfo();
        // Without config, or with a total flag other than 1, no type request is made and the
        // layout keeps its built-in text.
        if (superSayHelloInfo != null && superSayHelloInfo.getTotalFlag() == 1) {
            dialog_title = (TextView) view.findViewById(R.id.dialog_title);
            content_txt1 = (TextView) view.findViewById(R.id.content_txt1);
            content_txt2 = (TextView) view.findViewById(R.id.content_txt2);
            token_txt =  (TextView) view.findViewById(R.id.token_txt);
            btnOK =  (Button) view.findViewById(R.id.btn_ok);
            btnOK2 =  (Button) view.findViewById(R.id.btn_ok2);
            RequestApiData.getInstance().getSuperSayHelloType(GetSuperSayHelloTypeResponse.class, this);
        }
        // The button is looked up again so the pay listener is set even when the views above were
        // not bound. setOnClickListener keeps only the last listener, so whichever of this and
        // initDialog runs later decides what the button does.
        Button btnOk = (Button) view.findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmsAgent.onEvent(YYApplication.getInstance(), "clickSuperSayHelloPay");
                // Checked before any request, so without Alipay the user gets a toast and the
                // dialog closes with no network call.
                if (isMobile_spExist()) {
                    RequestApiData.getInstance().getFreePay(new GetFreePayRequest(), GetFreePayResponse.class,SuperSayHelloDialog2.this);
                } else {
                    Tools.showToast("对不起，请您安装支付宝");
                    dismiss();
                }
            }
        });

        ImageView btnClose = (ImageView) view.findViewById(R.id.btn_close);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Handles the getFreePay message. An empty message, a missing Alipay app or a message without
     * "alipay" each end with a toast and dismiss. Only a message containing "alipay" opens a VIEW
     * intent.
     */
    public void alipayCollection(String url) {

        if (!StringUtils.isEmpty(url)) {
            if (isMobile_spExist()) {
                // indexOf is case-sensitive, so a message holding "Alipay" but not "alipay" is
                // shown as a toast instead of being opened.
                if (url.indexOf("alipay") > -1) {
                    // startActivity needs the fragment attached, so a response that arrives after
                    // the dialog is gone is dropped here before the flag is set.
                    if (!isAdded()) {
                        return;
                    }
                    isShowZhiFuBao = true;
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                    startActivity(intent);
                } else {
                    Tools.showToast(url);
                    dismiss();
                }
            } else {
                Tools.showToast("对不起，请您安装支付宝");
                dismiss();
            }
        } else {
            Tools.showToast("支付宝免密支付失败");
            if (LogUtils.DEBUG) {
                LogUtils.i("xwt activity", "url = " + url);
            }
            dismiss();
        }
    }

    // Whether the Alipay app is installed
    public boolean isMobile_spExist() {
        // Scans the whole installed-package list on every call, comparing names case-insensitively
        // and stopping at the first match. An empty list returns false.
        PackageManager manager = YYApplication.getInstance().getPackageManager();
        List<PackageInfo> pkgList = manager.getInstalledPackages(0);
        boolean isExist = false;
        for (int i = 0; i < pkgList.size(); i++) {
            PackageInfo pI = pkgList.get(i);
            if (pI.packageName.equalsIgnoreCase("com.eg.android.AlipayGphone")) {
                isExist = true;
                break;
            }
        }
        return isExist;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss();
    }

    /**
     * Uses the fixed tag "dialog" and skips the call when this instance is already added.
     */
    public void show(FragmentManager manager) {
        if (!isAdded()) {
            show(manager, "dialog");
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // super.show commits normally, which throws IllegalStateException once the host has saved
        // its state. The catch then retries with commitAllowingStateLoss, whose transaction can be
        // lost if the activity is later restored.
        try {
            if (!isAdded()) super.show(manager, tag);
        } catch (java.lang.IllegalStateException e) {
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
        // Reset the child fragment manager so it is recreated on reattach
        try {
            // This reads the private field of the support Fragment class by reflection. If the
            // field is not found, the exception is only printed and the view teardown still
            // completes.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isShowZhiFuBao) {
            // The flag is cleared before the request so a second resume does not ask again.
            isShowZhiFuBao = false;
            RequestApiData.getInstance().checkFreePayState(CheckFreePayStateResponse.class, SuperSayHelloDialog2.this);
        }
    }

    @Override
    public void onResponeStart(String apiName) {

    }

    @Override
    public void onLoading(String apiName, long count, long current) {

    }

    @Override
    public void onSuccess(String apiName, Object object) {
        // Reply to the click request; its message is the payment URL or a text to show.
        if ("/setting/getFreePay".equals(apiName)) {  //免密支付
            if (object instanceof GetFreePayResponse) {
                GetFreePayResponse response = (GetFreePayResponse) object;
                alipayCollection(response.getMsg());
            }
        } else if ("/setting/checkFreePayState".equals(apiName)) { //检测是否开通免密支付
            if (object instanceof CheckFreePayStateResponse) {
                // The dialog closes on any status reply, whether or not the state is 1.
                dismiss();
                CheckFreePayStateResponse response = (CheckFreePayStateResponse) object;
                if (response.getIsFreePay() == 1) {
                    User currentUser = YYApplication.getInstance().getCurrentUser();
                    if (currentUser != null) {
                        currentUser.setIsFreePay(1);
                    }
                    //领取超级页面
                    GetSuperRecommendRequest request = new GetSuperRecommendRequest(4);
                    RequestApiData.getInstance().getSuperRecommend(request, GetSuperMenuResponse.class, this);
                }
            }
        } else if ("/setting/getSuperRecommend".equals(apiName)) {  //领取超级页面
            if (object instanceof GetSuperMenuResponse) {
                GetSuperMenuResponse response = (GetSuperMenuResponse) object;
                // The type is forced to 2 before the response is saved to preferences, so readers
                // of the stored copy see 2 whatever the server sent.
                response.setType(2);
                YYPreferences.getInstance().setGetSuperMenuResponse(response);
                if (LogUtils.DEBUG) {
                    LogUtils.e("领取超级页眉成功!!!!");
                }
                EventBusHelper.getDefault().post(new ShowSuperSayHelloEvent());
            }
        } else if ("/pay/getSuperSayHelloType".equals(apiName)) {  //超级say hello 类型
            if (object instanceof GetSuperSayHelloTypeResponse) {
                GetSuperSayHelloTypeResponse response = (GetSuperSayHelloTypeResponse) object;
                if (response != null) {
                    int type = response.getPayType();
                    int num = response.getTokenNum();
                    LogUtils.i("neo", "类型 = " + type + "，令牌数 = " + num);
                    // Type 0 leaves the layout text and the pay listener from onViewCreated in
                    // place.
                    if (type != 0) {
                        initDialog(type, num);
                    }
                } else {
                    LogUtils.i("neo", "没有数据");
                }
            }
        }
    }

    /**
     * Re-reads the config and, if present, sets the title and then fills views for pay types 1 to
     * 4. Other types change only the title. Within a case nothing changes unless every required
     * text is non-empty, so a partial config leaves the default text and the pay listener on the
     * main button.
     */
    private void initDialog(int type, int num) {
        SuperSayHelloInfo superSayHelloInfo = SuperSayHelloCfg.getInstance().getSuperSayHelloInfo();
        if (superSayHelloInfo != null) {
            String totalTitle = superSayHelloInfo.getTotalTitle();

            dialog_title.setText(totalTitle);

            switch (type) {
                case 1: {
                    String oneContentTxt = superSayHelloInfo.getOneContentTxt();
                    String oneBtnTxt = superSayHelloInfo.getOneBtnTxt();
                    if (!StringUtils.isEmpty(oneContentTxt) && !StringUtils.isEmpty(oneBtnTxt)) {
                        content_txt1.setText(oneContentTxt);
                        btnOK.setText(oneBtnTxt);
                        btnOK.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Each branch dismisses before calling its listener method, and a
                                // null listener just closes the dialog.
                                dismiss();
                                if (listener != null) {
                                    listener.onClickOk1();
                                }
                            }
                        });
                    }
                }
                break;
                case 2: {
                    String twoContentTxt = superSayHelloInfo.getTwoContentTxt();
                    String twoTokenTxt = superSayHelloInfo.getTwoTokenTxt();
                    String twoBtnTxt = superSayHelloInfo.getTwoBtnTxt();

                    if (!StringUtils.isEmpty(twoContentTxt) && !StringUtils.isEmpty(twoTokenTxt) && !StringUtils.isEmpty(twoBtnTxt)) {
                        token_txt.setVisibility(View.VISIBLE);
                        content_txt1.setText(twoContentTxt);
                        // The token count is appended directly: a token text "x" with num 3 shows
                        // "x3".
                        token_txt.setText(twoTokenTxt + num);
                        btnOK.setText(twoBtnTxt);
                        btnOK.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dismiss();
                                if (listener != null) {
                                    listener.onClickOk2();
                                }
                            }
                        });
                    }
                }
                break;
                case 3: {
                    String threeContentTxt = superSayHelloInfo.getThreeContentTxt();
                    String threeTokenTxt = superSayHelloInfo.getThreeTokenTxt();
                    String threeBtnTxt = superSayHelloInfo.getThreeBtnTxt();

                    if (!StringUtils.isEmpty(threeContentTxt) && !StringUtils.isEmpty(threeTokenTxt) && !StringUtils.isEmpty(threeBtnTxt)) {
                        token_txt.setVisibility(View.VISIBLE);
                        content_txt1.setText(threeContentTxt);
                        // Unlike type 2, the count is not appended here.
                        token_txt.setText(threeTokenTxt);
                        btnOK.setText(threeBtnTxt);
                        btnOK.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dismiss();
                                if (listener != null) {
                                    listener.onClickOk3();
                                }
                            }
                        });
                    }
                }
                break;
                case 4: {
                    String fourContentTxt1 = superSayHelloInfo.getFourContentTxt1();
                    String fourBtnTxt1 = superSayHelloInfo.getFourBtnTxt1();
                    String fourServiceid1 = superSayHelloInfo.getFourServiceid1();

                    String fourContentTxt2 = superSayHelloInfo.getFourContentTxt2();
                    String fourBtnTxt2 = superSayHelloInfo.getFourBtnTxt2();
                    String fourServiceid2 = superSayHelloInfo.getFourServiceid2();

                    // Type 4 offers two independent choices. The first fills the main button and
                    // calls onClickOk4, and the second shows the hidden second text and button and
                    // calls onClickOk5. Each needs its content, button text and service id all
                    // non-empty.
                    if (!StringUtils.isEmpty(fourContentTxt1) && !StringUtils.isEmpty(fourBtnTxt1) && !StringUtils.isEmpty(fourServiceid1)) {
                        content_txt1.setText(fourContentTxt1);
                        btnOK.setText(fourBtnTxt1);
                        btnOK.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dismiss();
                                if (listener != null) {
                                    listener.onClickOk4();
                                }
                            }
                        });
                    }

                    if (!StringUtils.isEmpty(fourContentTxt2) && !StringUtils.isEmpty(fourBtnTxt2) && !StringUtils.isEmpty(fourServiceid2)) {
                        content_txt2.setVisibility(View.VISIBLE);
                        btnOK2.setVisibility(View.VISIBLE);
                        content_txt2.setText(fourContentTxt2);
                        btnOK2.setText(fourBtnTxt2);
                        btnOK2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dismiss();
                                if (listener != null) {
                                    listener.onClickOk5();
                                }
                            }
                        });
                    }
                }
                break;
            }


        }
    }

    /**
     * Failures are ignored: after a failed pay request the dialog stays open, and after a failed
     * status check it is not dismissed.
     */
    @Override
    public void onFailure(String apiName, Throwable t, int errorNo, String strMsg) {

    }

    /**
     * One callback per button configuration: the first four come from the main button in types 1
     * to 4, and the fifth from the second button in type 4. Each runs after the dialog has been
     * dismissed.
     */
    public interface DialogListener {
        void onClickOk1();

        void onClickOk2();

        void onClickOk3();

        void onClickOk4();

        void onClickOk5();

    }
}
