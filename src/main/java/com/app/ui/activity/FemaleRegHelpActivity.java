/*
 * Shows the registration help page by placing FemaleRegHelperFragment in the fragment container
 * under an action bar whose skip button behaves exactly like back. Leaving by either route starts
 * FemaleRegUploadVoiceActivity first when the application's isPerfectUserInfo is 0, records a skip
 * event, and then finishes. A separate event is recorded when the page opens.
 */
package com.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.app.R;
import com.app.YYApplication;
import com.app.ui.YYBaseActivity;
import com.app.ui.fragment.FemaleRegHelperFragment;
import com.wbtech.ums.UmsAgent;
import com.yy.ui.fragment.ActionBarFragment;

/**
 * 女生注册帮助页
 *
 */
public class FemaleRegHelpActivity extends YYBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.female_reg_uplaod_img_layout);
        // Must follow setContentView, since the action bar fragment is looked up from that layout
        // and is used without a null check.
        intiActonBar();
        setContainer(FemaleRegHelperFragment.class);
        UmsAgent.onCBtn(mContext, "regShowHelp");
    }

    private void intiActonBar() {
        ActionBarFragment actionBarFragment = (ActionBarFragment) getSupportFragmentManager()
                .findFragmentById(R.id.action_bar_fragment);
        actionBarFragment.setRightBtnMarginRight((int) (getResources().getDimension(R.dimen.intercept_padding_right)));
        actionBarFragment.setRightBtnStyle(R.style.title_bar_right_btn_style);
        actionBarFragment.setRightBtnName(R.string.str_skip, new ActionBarFragment.IActionBarRightBtnOnClickListener() {
            @Override
            public void onClick(View view) {
                // Routes skip through onBackPressed so both exits share the same next-step logic.
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        YYApplication yyApplication = YYApplication.getInstance();
        // Only 0 leads on to the voice upload page; any other value just closes this screen.
        if (yyApplication.getIsPerfectUserInfo() == 0) {
            startActivity(new Intent(mContext, FemaleRegUploadVoiceActivity.class));
        }
        UmsAgent.onCBtn(mContext, "regHelpSkip");
        // Called last so the next activity is started before this one finishes.
        super.onBackPressed();

    }

    /**
     * Creates the fragment by reflection, which needs a public no-argument constructor, and
     * replace drops any fragment already in the container.
     */
    public void setContainer(Class clz) {

        Fragment fragment = null;
        try {
            fragment = (Fragment) Class.forName(clz.getName()).newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragment_container, fragment).commit();
    }
}
