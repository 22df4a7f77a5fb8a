/*
 * Hosts the first registration step, IntroduceMyselfFragment, under an action bar with a title and
 * a skip button that acts as back. Leaving by either route opens FemaleRegHelpActivity, handing it
 * mCurrentPhotoPath as "location_url", sets the application's new-girl registration flag to 0, and
 * finishes. The photo path lives on the activity behind a public getter and setter, so any code
 * holding the activity can store or read it.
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
import com.app.ui.fragment.IntroduceMyselfFragment;
import com.yy.ui.fragment.ActionBarFragment;

/**
 * 女生注册页
 *
 */
public class FemaleRegUploadImageActivity extends YYBaseActivity {

    /**
     * Null until setCurrentPhotoPath is called, and passed on as the extra even when null.
     */
    private String mCurrentPhotoPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.female_reg_uplaod_img_layout);
        intiActonBar();
        setContainer(IntroduceMyselfFragment.class);
    }

    private void intiActonBar() {
        ActionBarFragment actionBarFragment = (ActionBarFragment) getSupportFragmentManager()
                .findFragmentById(R.id.action_bar_fragment);
        actionBarFragment.setTitleName(getResources().getString(R.string.str_title_upload_img));
        actionBarFragment.setRightBtnMarginRight((int) (getResources().getDimension(R.dimen.intercept_padding_right)));
        actionBarFragment.setRightBtnStyle(R.style.title_bar_right_btn_style);
        actionBarFragment.setRightBtnName(R.string.str_skip, new ActionBarFragment.IActionBarRightBtnOnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Starts the help page, clears the new-girl registration flag, then finishes, so the help
        // page replaces this one.
        startActivity(new Intent(mContext, FemaleRegHelpActivity.class).putExtra("location_url", mCurrentPhotoPath));
        YYApplication.getInstance().setIsNewGirlReg(0);
        super.onBackPressed();
    }

    /**
     * Same reflective setup as the help page: the class needs a public no-argument constructor,
     * and replace removes any fragment already in the container.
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

    public String getCurrentPhotoPath() {
        return mCurrentPhotoPath;
    }

    public void setCurrentPhotoPath(String mCurrentPhotoPath) {
        this.mCurrentPhotoPath = mCurrentPhotoPath;
    }

}
