/*
 * Requests the invitation status when created, saves the response fields in YYPreferences and
 * shows one of three upload fragments picked by the status code. A fragment registered through
 * setConditionShowTag receives back-key presses. The FragmentTransaction begun in initData is
 * committed in onSuccess, once a status with a matching fragment arrives.
 */
package com.app.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.app.R;
import com.app.api.RequestApiData;
import com.app.listener.ConditionShowTag;
import com.app.model.response.InvitationStatusResponse;
import com.app.ui.YYBaseActivity;
import com.app.ui.fragment.InvitationUpLoadPhotoFragment;
import com.app.ui.fragment.InvitationUpLoadVideoFragment;
import com.app.ui.fragment.InvitationUpLoadVoiceFragment;
import com.app.util.Tools;
import com.app.util.cache.YYPreferences;
import com.yy.ui.fragment.MyFragment;
import com.yy.util.net.NewHttpResponeCallBack;
import com.yy.util.string.StringUtils;

/**
 * 
 * @ClassName: InvitationEntranceActivity
 * @Description: 邀请有奖功能入口
 *
 */
public class InvitationEntranceActivity extends YYBaseActivity implements NewHttpResponeCallBack, ConditionShowTag {


	/** 创建一个事物管理器 */
	private FragmentTransaction fragmentTransaction;
	/**
	 * Fragment that receives back-key presses; null until setConditionShowTag registers one.
	 */
	private MyFragment searchConditionShow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.invitation_entrance_layout);
		initData();
		initView();
	}

	/**
	 * The transaction begun here is committed only in onSuccess, and a FragmentTransaction can be
	 * committed just once.
	 */
	private void initData() {
		//初始化网络数据
		RequestApiData.getInstance().invitationStatus(InvitationStatusResponse.class, this);
		//创建fragment的管理器
		FragmentManager fm = getSupportFragmentManager();
		//创建事物管理器
		fragmentTransaction = fm.beginTransaction();
	}

	private void initView() {



	}

	@Override
	public void onResponeStart(String apiName) {
		showLoadingDialog("正在加载...");
	}

	@Override
	public void onLoading(String apiName, long count, long current) {

	}

	@Override
	public void onSuccess(String apiName, Object object) {
		dismissLoadingDialog();
		// Both the path and the response type must match; any other success only dismisses the
		// dialog.
		if ("/setting/invitationStatus".equals(apiName) && object instanceof InvitationStatusResponse) {
			InvitationStatusResponse mInvitationStatusResponse = (InvitationStatusResponse) object;
			//保存数据
			String playNum = mInvitationStatusResponse.getPlayNum();
			// All values are saved under Invitation keys before the fragment choice, so they are
			// stored even when the status has no matching fragment.
			YYPreferences.getInstance().putString("InvitationPlayNum",playNum);
			String flowerNum = mInvitationStatusResponse.getFlowerNum();
			YYPreferences.getInstance().putString("InvitationFlowerNum",flowerNum);
			String flowerRanking  = mInvitationStatusResponse.getFlowerRanking();
			YYPreferences.getInstance().putString("InvitationFlowerRanking",flowerRanking);
			String imgUrl  = mInvitationStatusResponse.getImgUrl();
			YYPreferences.getInstance().putString("InvitationImgUrl",imgUrl);
			String number  = mInvitationStatusResponse.getNumber();
			YYPreferences.getInstance().putString("InvitationNumber",number);
			String playRanking  = mInvitationStatusResponse.getPlayRanking();
			YYPreferences.getInstance().putString("InvitationPlayRanking",playRanking);
			//操作 UI
			String status = mInvitationStatusResponse.getStatus();

			YYPreferences.getInstance().putString("InvitationStatus",status);

			MyFragment oneFragment = null;
			// A null status throws NullPointerException here; e.g. "4" selects the voice fragment,
			// while "0" or "9" returns without committing anything.
			if (status.equals("1") || status.equals("2")) {
				//上传图片
				oneFragment = InvitationUpLoadPhotoFragment.newInstance();
			} else if (status.equals("3") || status.equals("4") || status.equals("5") || status.equals("6")) {
				//上传声音
				oneFragment= InvitationUpLoadVoiceFragment.newInstance();
			} else if (status.equals("7") || status.equals("8")) {
				//上传视频;
				oneFragment = InvitationUpLoadVideoFragment.newInstance();
			} else{
				return;
			}
			// commitAllowingStateLoss lets the commit go through even if the response arrives
			// after the activity has saved its state.
			fragmentTransaction.replace(R.id.id_replace_view, oneFragment).commitAllowingStateLoss();
		}
	}

	@Override
	public void onFailure(String apiName, Throwable t, int errorNo, String strMsg) {
		dismissLoadingDialog();
		// An empty message leaves the activity open with no fragment shown.
		if (!StringUtils.isEmpty(strMsg)) {
			Tools.showToast(strMsg);
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void setConditionShowTag(MyFragment searchFragment) {
		this.searchConditionShow = searchFragment;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is forwarded to the registered child fragment, if there is one. The base key
		// handling still runs afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK && searchConditionShow != null) {
			searchConditionShow.onBackPressed();
		}
		return super.onKeyDown(keyCode, event);
	}
}
