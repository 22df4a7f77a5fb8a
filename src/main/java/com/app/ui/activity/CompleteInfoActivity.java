/*
 * Hosts a three-page profile editor (basic info, personality and hobbies, details) and gates
 * movement between pages by completion counts. Each page must reach its threshold before the next
 * one opens: 8 for basic, 2 for hobbies and 12 for details. The activity keeps a working User and
 * seeds province and city pairs from it. The fragments report their counts and changes back
 * through getComplete and hasChanged, and this class repaints the indicator's "n/total" labels
 * from those counts. EventBus events drive saving: ChangeInfoEvent after an upload, String[] to
 * refresh labels, and a plain String when a multi-fragment save finishes. The activity registers
 * on the bus in onCreate and unregisters in onDestroy.
 */
package com.app.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.app.R;
import com.app.YYApplication;
import com.app.business.YYDataPool;
import com.app.event.ChangeInfoEvent;
import com.app.event.EventInformationComplete;
import com.app.event.GetSuperMenuEvent;
import com.app.model.Area;
import com.app.model.IdNamePair;
import com.app.model.User;
import com.app.model.request.UploadMyInfoRequest;
import com.app.model.response.GetRegisterQAResponse;
import com.app.ui.YYBaseActivity;
import com.app.ui.adapter.PersonalInfosFragmentAdapter;
import com.app.ui.fragment.BaseInfoFragment;
import com.app.ui.fragment.DetailFragemnt;
import com.app.ui.fragment.HobbiesFragemnt;
import com.app.util.EventBusHelper;
import com.app.util.Tools;
import com.app.util.cache.YYPreferences;
import com.app.widget.IndicatorLinearLayout;
import com.app.widget.InterceptSwitchViewPager;
import com.app.widget.dialog.CommonDiaLog;
import com.app.widget.dialog.CustomDialog;
import com.app.widget.viewflow.ItemSaveWidget;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.wbtech.ums.UmsAgent;
import com.yy.ui.fragment.ActionBarFragment;
import com.yy.util.BaseTools;
import com.yy.util.LogUtils;
import com.yy.util.string.StringUtils;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.concurrent.BrokenBarrierException;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 修改个人信息
 */
public class CompleteInfoActivity extends YYBaseActivity {
		/**
		 * Character options from YYDataPool, used by the hobbies fragment for both its checks and
		 * its completion count.
		 */
		public List<IdNamePair> datas;
		/**
		 * Interest options from YYDataPool, paired with datas when counting hobby completion.
		 */
		public List<IdNamePair> hobby_datas;
		/**
		 * Current-residence city, filled from user.getArea() in initCity with the id stored as a
		 * string.
		 */
		public IdNamePair cityIdPair;
		public IdNamePair provinceIdPair;
		/**
		 * Province and city of the user's native place, read from getNativePlace() rather than
		 * getArea().
		 */
		public IdNamePair provinceOldHomeIdPair;
		public IdNamePair cityOldHomeIdPair;
		/**
		 * District of the current residence, taken from the same Area as cityIdPair.
		 */
		public IdNamePair areaIdPair;
		private BaseInfoFragment baseInfoFragment;
		private HobbiesFragemnt hobbiesFragemnt;
		private DetailFragemnt detailFragemnt;
		private IndicatorLinearLayout indicator;
		/**
		 * Working user for this screen, which every completion count reads; onDestroy and the exit
		 * dialog's cancel path set it to null.
		 */
		public User user;
		/**
		 * Set by switchTo: true only when basic and hobby pages were already complete on entry.
		 */
		public boolean init=false;
		/**信息变化按钮*/
		public ItemSaveWidget  itemSaveWidget;
		/**
		 * Title bar fragment; initBar assigns it before setTitle uses it.
		 */
		private ActionBarFragment bar;
		/**从谁调过来*/
		public String fromTag = null;
		
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			// Order matters: initBar sets user and fromTag-dependent buttons, initPager passes
			// user to the hobbies fragment, then initProvince and initCity read the same user.
			super.onCreate(savedInstanceState);
			setContentView(R.layout.complete_info_activity);
			EventBus.getDefault().register(this);
			fromTag = getIntent().getStringExtra("from");
			
			// Only two origins are tracked for analytics; any other fromTag, or none, records
			// nothing here.
			if (!StringUtils.isEmpty(fromTag)) {
				if ("TranscribeVoiceActivity".equals(fromTag)) {
					UmsAgent.onCBtn(mContext, "ClickVoicePerfect");
				} else if ("TaskInfo".equals(fromTag)) {
					UmsAgent.onCBtn(mContext, "TaskAccomplishNumber");
				}
			}
			initBar();
			initPager();
			initProvince();
			initCity();
		}

		/**
		 * Builds a title such as "完善资料(60%)" from an info level of 60; a null user leaves the bar
		 * title unchanged.
		 */
		private void setTitle(User user) {
			if(user!=null){
				int fixInfoLevel = user.getInfoLevel();
				StringBuilder info_level = new StringBuilder("完善资料(");
				info_level.append(fixInfoLevel);
				info_level.append("%)");
				String txt = info_level.toString();
				bar.setTitleName(txt);
			}
		}

		private void initBar() {
			YYApplication application = YYApplication.getInstance();
			User currentUser = application.getCurrentUser();
			try {
				// If cloning throws or returns null, the user passed in the "userBase" intent
				// extra is used instead.
				user = (User) Tools.cloneObject(currentUser);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			if (user == null) {
				user = (User) getIntent().getSerializableExtra("userBase");
			}
			bar = (ActionBarFragment) getSupportFragmentManager().findFragmentById(R.id.info_bar_fragment);
			// Screens opened from the registration upload step get no back button.
			if (!"RegUploadImageActivity".equals(fromTag)) {
				bar.setLeftBtnImage(R.drawable.btn_back_selector, new ActionBarFragment.IActionBarLeftOnClickListener() {
					@Override
					public void onClick(View v) {
						UmsAgent.onCBtn(mContext, "btnBack");
						int count = getCount();
						// In the gift-guide flow an incomplete profile (level below 100) shows
						// dialog 11 instead of leaving; otherwise unsaved changes prompt for
						// saving before exit.
						if (isCheckGiftGuide() && user != null && user.getInfoLevel() < 100) {
							CustomDialog.getInstance(11).show(getSupportFragmentManager());
						} else if (count > 0) {
							showExitDialog(count);
						} else {
							onBackPressed();
						}
					}
				});
			}
			// The skip button appears only in the registration flow and only when the stored
			// gender is 0.
			if ("RegUploadImageActivity".equals(fromTag) && YYPreferences.getInstance().getGender() == 0) {
				bar.setRightBtnName("跳过", new ActionBarFragment.IActionBarRightBtnOnClickListener() {
					@Override
					public void onClick(View v) {
						onBackPressed();
					}
				});
				bar.setRightBtnMarginRight(Tools.dp2px(13.33F));
				bar.setRightBtnStyle(R.style.title_bar_left_btn_style);
			}
			setTitle(user);
		}
		
		/**
		 * Leaves immediately when nothing changed, otherwise asks whether to save first.
		 */
		public void exit() {
			int count = getCount();
			if (count > 0) {
				showExitDialog(count);
			} else {
				onBackPressed();
			}
		}

		/**
		 * 初始化城市
		 */
		private void initCity() {
			// All three pairs are created even when user or its area is null, so later readers see
			// empty pairs rather than null fields.
			cityIdPair = new IdNamePair();
			cityOldHomeIdPair = new IdNamePair();
			areaIdPair=new IdNamePair();
			if(user!=null){
				Area area=user.getArea();
				if(area!=null){
					cityIdPair.setName(area.getCityName());
					// Numeric ids are kept as strings, e.g. city id 110 becomes "110".
					cityIdPair.setId(String.valueOf(area.getCityId()));
					areaIdPair.setId(String.valueOf(area.getAreaId()));
					areaIdPair.setName(area.getAreaName());
				}
				Area areaNature=user.getNativePlace();
				if(areaNature!=null){
					cityOldHomeIdPair.setName(areaNature.getCityName());
					cityOldHomeIdPair.setId(String.valueOf(areaNature.getCityId()));
				}
			}
		}
		
		
		
		/**
		 * 省份
		 */
		private void initProvince() {
			// Creates both province pairs unconditionally, matching initCity, so they are non-null
			// after onCreate.
			provinceIdPair = new IdNamePair();
			provinceOldHomeIdPair = new IdNamePair();
			if(user!=null){
				Area area=user.getArea();
				if(area!=null){
					provinceIdPair.setName(area.getProvinceName());
					provinceIdPair.setId(String.valueOf(area.getProvinceId()));
				}
				if(user.getNativePlace()!=null){
					Area areaNative=user.getNativePlace();
					provinceOldHomeIdPair.setName(areaNative.getProvinceName());
					provinceOldHomeIdPair.setId(String.valueOf(areaNative.getProvinceId()));
				}
			}
		}

		private void initPager() {
			itemSaveWidget=(ItemSaveWidget)findViewById(R.id.bottom_layout);
			indicator = (IndicatorLinearLayout) findViewById(R.id.id_stickynavlayout_indicator);
			datas = YYDataPool.getInstance().getCharacter();
			hobby_datas = YYDataPool.getInstance().getInterset();
			PersonalInfosFragmentAdapter pagerAdapter = new PersonalInfosFragmentAdapter(getSupportFragmentManager());
			baseInfoFragment = new BaseInfoFragment();
			hobbiesFragemnt = new HobbiesFragemnt();
			detailFragemnt = new DetailFragemnt();
			// Hands the character and interest lists plus the user to the hobbies fragment before
			// it is added to the adapter.
			hobbiesFragemnt.setCharacterCheck(datas, user);
			hobbiesFragemnt.setHobbyCheck(hobby_datas, user);
			pagerAdapter.addPager(new PersonalInfosFragmentAdapter.PagerInfo("基本资料",baseInfoFragment, Bundle.EMPTY));
			pagerAdapter.addPager(new PersonalInfosFragmentAdapter.PagerInfo("个性爱好",hobbiesFragemnt, Bundle.EMPTY));
			pagerAdapter.addPager(new PersonalInfosFragmentAdapter.PagerInfo("详细信息",detailFragemnt, Bundle.EMPTY));
			InterceptSwitchViewPager viewPager = (InterceptSwitchViewPager) findViewById(R.id.id_stickynavlayout_viewpager);
			viewPager.setAdapter(pagerAdapter);
			// A limit of 3 keeps all three pages alive, so the counts and hasChanged calls below
			// can reach every fragment at any time.
			viewPager.setOffscreenPageLimit(3);
			indicator.setViewPager(viewPager);
			indicator.setOnSwitchListener(new IndicatorLinearLayout.OnSwitchListener() {
				@Override
				public void onSwitch(int position) {
					// Page 0 is always reachable; when leaving later pages it recolours the other
					// tabs that are already complete.
					if(position==0){
						indicator.setCurrentState(position);
						int detailCout=getDetailCount();
						int hobbyCout=getHobbyCount();
						if(hobbyCout>=2){
							setHobbyPagetTitle(hobbyCout,true);
						}
						if(detailCout>=12){
							setDetailPagetTitle(detailCout,true);
						}
						itemSaveWidget.setState(baseInfoFragment.allFillin(),baseInfoFragment.getCurrentIndex());
					}else if(position==1){
						int countBase = getBaseCount();
						// Page 1 opens only after basic info reaches 8; otherwise the toast is
						// shown and the indicator state is not changed.
						if(countBase>=8){
							indicator.setCurrentState(position);
							setBaseInfoPagetTitle(countBase,true);
							int detailCout=getDetailCount();
							if(detailCout>=12){
								setDetailPagetTitle(detailCout,true);
							}
							itemSaveWidget.setState(hobbiesFragemnt.allFillin(),hobbiesFragemnt.getCurrentIndex());
						}else{
							BaseTools.showToast("需完成当前资料\n才能进行下一步");
						}
					}else if(position==2){
						int countBase=getBaseCount();
						int hobbyCout=getHobbyCount();
						// Page 2 needs both basic info at 8 and hobbies at 2.
						if(hobbyCout>=2&&countBase>=8){
							indicator.setCurrentState(position);
							setBaseInfoPagetTitle(countBase,true);
							setHobbyPagetTitle(hobbyCout,true);
							itemSaveWidget.setState(detailFragemnt.allFillin(),detailFragemnt.getCurrentIndex());
						}else{
							BaseTools.showToast("需完成当前资料\n才能进行下一步");
						}
					}
				}
			});
			 // Paints the initial labels first, then switchTo picks the indicator state from the
			 // counts.
			 setPageTitle();
			 switchTo();
		}
        /** 切换到目标页面
		 */
		private void switchTo() {
			// With basic info below 8 nothing changes here, so the user stays on page 0 and init
			// stays false.
			int countBase = getBaseCount();
			if(countBase>=8){
				int hobbyCout=getHobbyCount();
				if (hobbyCout>=2) {
					init=true;
					setPageTitle(1, true);
				}else {
					init=false;
					setPageTitle(0, true);
				}
			}
		}

		/**
		 * Receives the result of a save. When all three pages meet their thresholds the screen
		 * closes, or shows dialog 10 in the gift-guide flow once the level is exactly 100.
		 */
		public void onEventMainThread(ChangeInfoEvent event) {
			if (event != null && event.getIsChange()) {
				int countBase = getBaseCount();
				int hobbyCout = getHobbyCount();
				int detailCout = getDetailCount();
				if (countBase >= 8 && hobbyCout >= 2 && detailCout >= 12) {
					if (isCheckGiftGuide() && user != null && user.getInfoLevel() == 100) {
						CustomDialog.getInstance(10).show(getSupportFragmentManager());
					} else {
						if(LogUtils.DEBUG){
							LogUtils.e("完善资料保存 isUserInfoTaskFinish = " + Tools.isUserInfoTaskFinish() + ", fromTag " + fromTag);
						}
						if("RegUploadImageActivity".equals(fromTag))
							EventBusHelper.getDefault().post(new GetSuperMenuEvent());
						fromTag = null;
						onBackPressed();
					}
				}else{
					// Still incomplete: the percentage title comes from the application's current
					// user, not the local copy, and the tab labels are repainted with switching
					// allowed.
					YYApplication application=YYApplication.getInstance();
					User currentUser=application.getCurrentUser();
					setTitle(currentUser);
					setPageTitle(indicator.getCurrentItem(), true);
					itemSaveWidget.setState(hobbiesFragemnt.allFillin(),hobbiesFragemnt.getCurrentIndex());
					itemSaveWidget.setState(detailFragemnt.allFillin(),detailFragemnt.getCurrentIndex());
				}
		
			}
		}
		
		/**
		 * Refreshes the labels of the current page without moving the indicator.
		 */
		public void onEventMainThread(String[] strs){	
			setPageTitle(indicator.getCurrentItem(), false);
		}
		
		/**
		 * 设置指示器标题
		 */
		private void setPageTitle(int postion,boolean canSwitch) {
			int countBase = getBaseCount();
			int hobbyCout = getHobbyCount();
			int detailCout = getDetailCount();
			if (postion == 0) {
				if (countBase >= 8 && hobbyCout >= 2 && detailCout >= 12 && canSwitch) {
					indicator.setCurrentState(0);
				}else if(countBase >= 8 && hobbyCout >= 2 && canSwitch){
					indicator.setCurrentState(2);
				}else if(countBase >= 8 && canSwitch){
					indicator.setCurrentState(1);
				}
				setBaseInfoPagetTitle(countBase, true);
			}else if (postion == 1) {
				if (countBase >= 8 && hobbyCout >= 2  && detailCout >= 12 && canSwitch) {
					indicator.setCurrentState(0);
					setBaseInfoPagetTitle(countBase, true);
					setHobbyPagetTitle(hobbyCout, false);
					setDetailPagetTitle(getDetailCount(), false);
				} else if (countBase >= 8 && hobbyCout >= 2  && canSwitch) {
					indicator.setCurrentState(2);
					setDetailPagetTitle(getDetailCount(), true);
					setBaseInfoPagetTitle(countBase, false);
					setHobbyPagetTitle(hobbyCout, false);
					
				} else if (countBase >= 8 && canSwitch) {
					indicator.setCurrentState(1);
					setHobbyPagetTitle(hobbyCout, true);
					setDetailPagetTitle(getDetailCount(), false);
					setBaseInfoPagetTitle(countBase, false);
				}else{
					setBaseInfoPagetTitle(countBase, true);
					setHobbyPagetTitle(hobbyCout, false);
					setDetailPagetTitle(getDetailCount(), false);
				}
			}else if(postion == 2){
				setDetailPagetTitle(detailCout, false);
			}
		}
		/**WEB同步完成*/
		public void onEventMainThread(String s) {
			if(LogUtils.DEBUG){
				LogUtils.d("完善资料保存 isUserInfoTaskFinish = " + Tools.isUserInfoTaskFinish() + ", fromTag " + fromTag);
			}
			if("RegUploadImageActivity".equals(fromTag))
				EventBusHelper.getDefault().post(new GetSuperMenuEvent());
			// Clearing fromTag first makes onBackPressed take the plain finish path instead of the
			// registration branch.
			fromTag = null;			
			onBackPressed();
		}
		
		/**
		 * 设置指示器标题
		 */
		private void setPageTitle() {
			int countBase = getBaseCount();
			setBaseInfoPagetTitle(countBase, false);
			int hobbyCout = getHobbyCount();
			setHobbyPagetTitle(hobbyCout, true);
			int detailCout = getDetailCount();
			setDetailPagetTitle(detailCout, true);
		}
		
		/**
		 * These three counts come from the fragments' own rules; this class only compares them
		 * against 8, 2 and 12.
		 */
		private int getBaseCount() {
			return baseInfoFragment.getComplete(user);
		}

		private int getDetailCount() {
			return detailFragemnt.getComplete(user);
		}

		private int getHobbyCount() {
			return hobbiesFragemnt.getComplete(datas, hobby_datas);
		}

		/**基本资料*/
		private void setBaseInfoPagetTitle(int info, boolean isNeedColorChange) {
			String titleCount = info + "/8";
			TextView smallTextView = indicator.getSmallTextView(0);
			TextView bigTextView = indicator.getBigTextView(0);
			if (info >= 8 && isNeedColorChange) {
				bigTextView.setTextColor(Color.parseColor("#333333"));
				smallTextView.setTextColor(Color.parseColor("#999999"));
			}
			smallTextView.setText(titleCount);
		}
		/**兴趣爱好*/
		private void setHobbyPagetTitle(int info, boolean isNeedColorChange) {
			// Same scheme as the basic label, with a total of 2.
			String titleCount = info + "/2";
			TextView smallTextView = indicator.getSmallTextView(1);
			TextView bigTextView = indicator.getBigTextView(1);
			if (info >= 2 && isNeedColorChange) {
				bigTextView.setTextColor(Color.parseColor("#333333"));
				smallTextView.setTextColor(Color.parseColor("#999999"));
			}
			smallTextView.setText(titleCount);
		}
		/**详细信息*/
		private void setDetailPagetTitle(int info, boolean isNeedColorChange) {
			// Same scheme with a total of 12.
			String titleCount = info + "/12";
			TextView bigTextView = indicator.getBigTextView(2);
			TextView smallTextView = indicator.getSmallTextView(2);
			if (info >= 12 && isNeedColorChange) {
				bigTextView.setTextColor(Color.parseColor("#333333"));
				smallTextView.setTextColor(Color.parseColor("#999999"));
			}
			smallTextView.setText(titleCount);
		}
		@Override
		public void onResume() {
			super.onResume();
		}
	
		@Override
		public void onBackPressed() {
			// From registration, only gender 0 leaves, opening the male questionnaire first when
			// register QA data exists. For other genders this call does nothing.
			if ("RegUploadImageActivity".equals(fromTag)) {
				if (YYPreferences.getInstance().getGender() == 0) {
					YYApplication application = YYApplication.getInstance();
					GetRegisterQAResponse gt = application.getRegisterQA();
					if (gt != null) {
						Intent maleInfoActivity = new Intent(this, MaleAsk4InfoActivity.class);
						maleInfoActivity.putExtra("isReg", true);
						this.startActivity(maleInfoActivity);
					}
					super.onBackPressed();
				}
			}else{
				super.onBackPressed();
			}		
		}
		@Override
		protected void onDestroy() {
			super.onDestroy();
			if(user!=null){
				// Completion notices go only to gender 1 users: true at level 100 if
				// "InformationRemind" is still false, false below 100. A nulled user posts
				// nothing.
				if(user.getInfoLevel() == 100) {
					boolean isReminded=YYPreferences.getInstance().getBoolean("InformationRemind", false);
					if(!isReminded && user.getGender() == 1)
						EventBusHelper.getDefault().post(new EventInformationComplete(true));
				} else {
					if(user.getGender()==1)
					EventBusHelper.getDefault().post(new EventInformationComplete(false));
				}
				user=null;
			}		
			EventBus.getDefault().unregister(this);
		}
		
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			// In the registration flow with gender 1, every key press is consumed, so back never
			// leaves the screen.
			if ("RegUploadImageActivity".equals(fromTag) && YYPreferences.getInstance().getGender() == 1) {
				return true;
			} else {
				// The back key follows the same rules as the title bar's back button.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					int count = getCount();
					if (isCheckGiftGuide() && user != null && user.getInfoLevel() < 100) {
						CustomDialog.getInstance(11).show(getSupportFragmentManager());
						return true;
					} else if (count > 0) {
						showExitDialog(count);
						return true;
					} else {
						return super.onKeyDown(keyCode, event);
					}
				}
			}
			return super.onKeyDown(keyCode, event);
		}

		/**
		 * The checks are chained with else-if, so the result is 0 or 1, with base info checked
		 * before hobbies and hobbies before details.
		 */
		private int getCount() {
			int count = 0;
			if (baseInfoFragment != null && baseInfoFragment.hasChanged()) {
				count++;
			} else if (hobbiesFragemnt != null && hobbiesFragemnt.hasChanged()) {
				count++;
			} else if (detailFragemnt != null && detailFragemnt.hasChanged()) {
				count++;
			}
			return count;
		}
		
		/**
		 * OK saves via run; Cancel leaves at once and drops the working user, so onDestroy then
		 * posts nothing.
		 */
		private void showExitDialog(final int count) {
			if (count > 0) {
				CommonDiaLog diaLog = CommonDiaLog.newInstance(6, new String[] { "退出完善资料", "你的个人资料已经修改,退出需要保存吗?" }, new CommonDiaLog.DialogListener() {
					@Override
					public void onClickOk() {
						run(count);
					}

					@Override
					public void onClickCancal() {
						CompleteInfoActivity.this.onBackPressed();
						if (user != null) {
							user = null;
						}
					}
				});
				diaLog.show(getSupportFragmentManager());
			}
		}
		
		private void run(final int count) {
			// A single change is uploaded directly with upload(true), from the first changed
			// fragment in base, hobby, detail order.
			if (count == 1) {
				if (baseInfoFragment != null && baseInfoFragment.hasChanged()) {
					baseInfoFragment.upload(true);
				} else if (hobbiesFragemnt != null && hobbiesFragemnt.hasChanged()) {
					hobbiesFragemnt.upload(true);
				} else if (detailFragemnt != null && detailFragemnt.hasChanged()) {
					detailFragemnt.upload(true);
				}
			} else {
				// For a count above one, each changed fragment uploads on its own pool thread and
				// then waits at a barrier sized to count. When count threads arrive, the barrier
				// action posts a String that onEventMainThread(String) handles.
				final CyclicBarrier barrier = new CyclicBarrier(count, new Runnable() {
					@Override
					public void run() {
						EventBus.getDefault().post(getClass().getSimpleName());
					}
				}); 
				ExecutorService exec = Executors.newCachedThreadPool();
				if (baseInfoFragment != null && baseInfoFragment.hasChanged()) {
					exec.execute(new Runnable() {
						@Override
						public void run() {
							try {
								baseInfoFragment.upload(false);
								barrier.await();
							} catch (InterruptedException e) {
								e.printStackTrace();
							} catch (BrokenBarrierException e) {
								e.printStackTrace();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
				}
				if (hobbiesFragemnt != null && hobbiesFragemnt.hasChanged()) {
					exec.execute(new Runnable() {
						@Override
						public void run() {
							try {
								hobbiesFragemnt.upload(false);
								barrier.await();
							} catch (InterruptedException e) {
								e.printStackTrace();
							} catch (BrokenBarrierException e) {
								e.printStackTrace();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
				}
				if (detailFragemnt != null && detailFragemnt.hasChanged()) {
					exec.execute(new Runnable() {
						@Override
						public void run() {
							try {
								detailFragemnt.upload(false);
								barrier.await();
							} catch (InterruptedException e) {
								e.printStackTrace();
							} catch (BrokenBarrierException e) {
								e.printStackTrace();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
				}
				// Stops new submissions; tasks already queued still run to completion.
				exec.shutdown();
			}
		}

		public String getFromTag() {
			return fromTag;
		}
		/**
		 * True only when the screen was opened with fromTag "completeInfoGift".
		 */
		public boolean isCheckGiftGuide() {
			return "completeInfoGift".equals(fromTag);
		}
		
		/**
		 * One request object shared by all callers of create for the life of the activity.
		 */
		protected UploadMyInfoRequest uploadInfo;
		
		/**
		 * Creates the request with argument 0 on first use and then returns the same instance
		 * every time, so each fragment fills fields into one shared request.
		 */
		public UploadMyInfoRequest create() {
			if (uploadInfo == null) {
				uploadInfo = new UploadMyInfoRequest(0);
			}
			if(LogUtils.DEBUG){
				// Frame 1 of a fresh stack trace is the direct caller, whose file, method and line
				// prefix the debug log next to the request's JSON.
				StackTraceElement[] tmpStaTraEle = new Throwable().getStackTrace();
				String flag = tmpStaTraEle[1].getFileName() + "->" + tmpStaTraEle[1].getMethodName() + "->" + tmpStaTraEle[1].getLineNumber() + ":";
				Gson gson = new Gson();
				String objLog = gson.toJson(uploadInfo, new TypeToken<Object>(){}.getType());
				String output = String.format("[%s] %s", flag, "CompleteInfoActivity create ==  uploadInfo " + objLog);
				LogUtils.i(output);
			}
			return uploadInfo;
		}
}
