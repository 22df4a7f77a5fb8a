package com.app.ui.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.R;
import com.app.YYApplication;
import com.app.model.AboutCfg;
import com.app.model.response.GetConfigInfoResponse;
import com.app.ui.YYBaseActivity;
import com.app.util.Tools;
import com.app.widget.dialog.AboutWeDialog;
import com.wbtech.ums.UmsAgent;
import com.yy.model.YYNotification;
import com.yy.ui.fragment.ActionBarFragment;
import com.yy.util.string.StringUtils;
import com.yy.widget.NotificationDialog;

import java.util.ArrayList;

/**
 * 关于我们
 */
public class AboutActivity extends YYBaseActivity {

    private int onClickCount = 0;
    private boolean isShowConfig = false;
    private boolean isShowWe = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_layout);

        /*--------------------ActionBar begin--------------------*/
        ActionBarFragment actionBarFragment = (ActionBarFragment) getSupportFragmentManager().findFragmentById(R.id.action_bar_fragment);
        actionBarFragment.setLeftBtnImage(R.drawable.btn_back_selector, new ActionBarFragment.IActionBarLeftOnClickListener() {
            @Override
            public void onClick(View view) {
				UmsAgent.onCBtn(mContext, "btnBack");
                AboutActivity.this.finish();
            }
        });
        actionBarFragment.setTitleName(R.string.setting_about);
        /*--------------------ActionBar end--------------------*/

        TextView aboutVersion = (TextView) findViewById(R.id.about_version);
        aboutVersion.setText("版本号 v" + YYApplication.getInstance().getVersionName());

        // The layout's own number stays unless the loaded config carries a non-empty service
        // phone; each null check lets a missing config or about section fall back to it.
        final TextView numberTextView = (TextView) findViewById(R.id.about_phone_number);
        GetConfigInfoResponse configInfo = YYApplication.getInstance().getConfigInfo();
        if (configInfo != null) {
            AboutCfg aboutCfg = configInfo.getAboutCfg();
            if (aboutCfg != null) {
                String number = aboutCfg.getServicePhone();
                if (!StringUtils.isEmpty(number)) {
                    numberTextView.setText(number);
                }
            }
        }
        numberTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the number from the view at tap time, so it dials whatever is shown;
                // ACTION_DIAL only opens the dialer with the number filled in and places no call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + numberTextView.getText().toString()));
                startActivity(intent);
            }
        });

        TextView text_2 = (TextView) findViewById(R.id.copy_right);
        text_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the first tap of a window schedules the reset, so three taps must fall
                // within 1000 ms of that first one: taps at 0, 400 and 800 ms open the dialog,
                // while a third tap at 1100 ms finds the count reset and starts again from 1.
                if (onClickCount == 0) {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            isShowConfig = false;
                            onClickCount = 0;
                        }
                    }, 1000);
                }
                onClickCount++;
                // onClickCount > 2 means the third tap, and the count may include taps on the
                // logo, since both listeners update the same field.
                if (onClickCount > 2) {
                    isShowConfig = true;
                }
                if (isShowConfig) {
                    showConfigDialog();
                    // Resetting here lets the next tap start a fresh window; the runnable posted
                    // by the first tap still runs later and sets the count to 0 again.
                    onClickCount = 0;
                    isShowConfig = false;
                }
            }
        });

        ImageView aboutIcon = (ImageView) findViewById(R.id.iv_about_logo);
        aboutIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickCount == 0) {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            isShowWe = false;
                            onClickCount = 0;
                        }
                    }, 1000);
                }
                onClickCount++;
                if (onClickCount > 2) {
                    isShowWe = true;
                }
                if (isShowWe) {
                    AboutWeDialog dAboutWeDialog = AboutWeDialog.newInstance();
                    dAboutWeDialog.show(getSupportFragmentManager(), "AboutWeDialog");
                    onClickCount = 0;
                    isShowWe = false;
                }
            }
        });
    }

    @Override
    protected boolean canShowHeadMenu() {
        return false;
    }

    /**
     * Builds a one-button notification listing channel id, release date, versions, edition, the
     * getProdcut value, package name, log switch and server host, then shows it through the base
     * class's notification dialog.
     */
    private void showConfigDialog() {
        String versionName = "";
        int versionCode = 0;
        // If the package lookup throws, the name stays empty and the code stays 0, and the dialog
        // still opens with those values.
        try {
            PackageInfo pi = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            versionName = pi.versionName;
            versionCode = pi.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        YYNotification notification = new YYNotification();
        notification.setNotifTitle(getString(R.string.app_new_name));
        // Lines are separated by HTML break tags; Tools.getVerType() of 1 selects the blue edition
        // label and any other value the red one.
        notification.setNotifMessage("渠道号：" + YYApplication.getInstance().getFid() + "<br>发布日期："
                + YYApplication.getInstance().getReleaseDate() + "<br>版本号：" + YYApplication.getInstance().getVersion()
                + "<br>versionName：" + versionName + " versionCode： " + versionCode + "<br>红蓝版："
                + ((Tools.getVerType() == 1) ? "蓝版" : "红版") + "<br>max_click：" + YYApplication.getInstance().getProdcut() + "<br>包名：" + getPackageName()
                + "<br>是否开启日志：" + YYApplication.getInstance().isLogDebug() + "<br>服务器地址：" + YYApplication.getInstance().getInterfaceUrlHost());
        notification.setNotifType(1);
        ArrayList<String> listButtonText = new ArrayList<>();
        listButtonText.add(getString(R.string.str_ok));
        notification.setListButtonText(listButtonText);

        // Both the OK button and cancelling clear isShowConfig; only the button dismisses the
        // dialog itself.
        showNotificationDialog(notification, new NotificationDialog.IOnClikDialogButtonListener() {
            @Override
            public void OnClick(NotificationDialog dialog, YYNotification notification, View v, final int buttonPosition) {
                isShowConfig = false;
                dialog.dismiss();
            }

            @Override
            public void onCancel(NotificationDialog dialog) {
                isShowConfig = false;
            }
        });
    }

}
