/*
 * Hosts a three-step registration wizard for the female flow: base info, phone registration and
 * image upload, each shown as a fragment in one container. setStepsFragment swaps the fragment,
 * highlights the matching step indicator and records the current step. The hosted fragments can
 * move the wizard forward through that method and share a MobileRegRequest through getRequest and
 * setRequest. The gender comes from the "userGender" extra. Back is allowed on the first step,
 * allowed on the upload step only when skipping is permitted, and ignored on the phone step.
 */
package com.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.R;
import com.app.YYApplication;
import com.app.model.request.MobileRegRequest;
import com.app.ui.YYBaseActivity;
import com.app.ui.fragment.FemaleBaseInfoFragment;
import com.app.ui.fragment.MobileRegisterFragment;
import com.app.ui.fragment.RegisterUploadImageFragment;
import com.app.util.Tools;
import com.yy.util.image.ImageUtil;

public class RegisterFemaleV2Activity extends YYBaseActivity {

	public static final int FRAGMENT_TYPE_BASE_INFO = 0;
	public static final int FRAGMENT_TYPE_PHONE_REGISTER = 1;
	public static final int FRAGMENT_TYPE_UPLOAD_IMG = 2;
	private int mGender;
	private LinearLayout indicatorLayout;
	private int mCurrentType = FRAGMENT_TYPE_BASE_INFO;
	private MobileRegRequest mRequest;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_female_v2_layout);
		Tools.setTranslucentStatusBar(this);
		mGender = getIntent().getIntExtra("userGender", 0);
		FrameLayout mainLayout = (FrameLayout) findViewById(R.id.main_layout);
		mainLayout.setBackgroundDrawable(ImageUtil.readBitmapResIdToDrawable(
				mContext, R.drawable.timeyl_photograph_bg));
		indicatorLayout = (LinearLayout) findViewById(R.id.indicator_layout);
		setStepsFragment(FRAGMENT_TYPE_BASE_INFO);
	}

	@Override
	public void onBackPressed() {
		// On the upload step, when the application's skip flag is 0, back opens home and sends the
		// close broadcast before the default back finishes this activity.
		if (mCurrentType == RegisterFemaleV2Activity.FRAGMENT_TYPE_UPLOAD_IMG && YYApplication.getInstance().getIsSkipUploadImgV2() == 0) {
			startHomeActivity(); // 跳过跳到主页

			super.onBackPressed();
		}else if(mCurrentType == RegisterFemaleV2Activity.FRAGMENT_TYPE_BASE_INFO){
			super.onBackPressed();
		}
	}

	@SuppressWarnings("rawtypes")
	public void setContainer(Class clz) {
		Fragment fragment = null;
		try {
			// The fragment is created by reflection, so each fragment passed in needs a public
			// no-argument constructor.
			fragment = (Fragment) Class.forName(clz.getName()).newInstance();
		} catch (InstantiationException e1) {
			e1.printStackTrace();
		} catch (IllegalAccessException e1) {
			e1.printStackTrace();
		} catch (ClassNotFoundException e1) {
			e1.printStackTrace();
		}
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		fragmentTransaction.setCustomAnimations(
				R.anim.intercepterwomaninfo_fragment_in_right,
				R.anim.intercepterwomaninfo_fragment_out_lift);
		// commitAllowingStateLoss lets a step change be committed even after the activity state
		// has been saved.
		fragmentTransaction.replace(R.id.fragment_container, fragment)
				.commitAllowingStateLoss();
	}

	public void setStepsFragment(int type){
		setStepsFragment(type,null);
	}

	public void setStepsFragment(int type,MobileRegRequest request) {
		// A null request keeps the one stored by an earlier step, so the request built on one step
		// is still available on the next.
		if(request != null){
			mRequest = request;
		}

		if (indicatorLayout != null) {
			int count = indicatorLayout.getChildCount();
			// Indicators are looked up by the id name "indicator_" plus the child index. Example:
			// with three children and type 1, indicator_1 is enabled while indicator_0 and
			// indicator_2 are disabled.
			for (int i = 0; i < count; i++) {
				String resIdName = "indicator_" + i;
				int resId = getResources().getIdentifier(resIdName, "id",
						getPackageName());
				TextView indicator = (TextView) findViewById(resId);
				if (type == i) {
					indicator.setEnabled(true);
				} else {
					indicator.setEnabled(false);
				}
			}
		}
		if (type == FRAGMENT_TYPE_BASE_INFO) {
			setContainer(FemaleBaseInfoFragment.class);
		} else if (type == RegisterFemaleV2Activity.FRAGMENT_TYPE_PHONE_REGISTER) {
			setContainer(MobileRegisterFragment.class);
		} else if (type == RegisterFemaleV2Activity.FRAGMENT_TYPE_UPLOAD_IMG) {
			setContainer(RegisterUploadImageFragment.class);
		} else {
			// For an unknown type the indicators are already updated, but the fragment and
			// mCurrentType stay as they were.
			return;
		}
		mCurrentType = type;
	}

	public MobileRegRequest getRequest() {
		return mRequest;
	}

	public void setRequest(MobileRegRequest mRequest) {
		this.mRequest = mRequest;
	}

	public int getCurrentType() {
		return mCurrentType;
	}

	public int getGender() {
		return mGender;
	}

	private void startHomeActivity() {

		// Unlike RegisterActivity, this does not finish itself; onBackPressed finishes it
		// afterwards through super.onBackPressed.
		Intent intent = new Intent(YYApplication.getInstance(),
				HomeActivity.class);
		intent.putExtra("from", "ask4info");
		startActivity(intent);
		dismissLoadingDialog();
		sendBroadcast(new Intent("com.renmevo.CLOSE_ACTIVITY"));
	}
}
