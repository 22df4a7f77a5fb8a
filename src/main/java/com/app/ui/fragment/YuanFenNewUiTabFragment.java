/*
 * Runs the home screen's recommendation tab. It shows a pull-to-refresh list with two member cards
 * per row and adverts spliced in between, a timed header banner with a countdown, and a chain of
 * promotional, payment and phone-verification dialogs. Member pages are read one at a time through
 * the application's getYuanfen cache, or fetched from /search/getRecommend. Every network reply,
 * and every cached page re-entered under the name localYuanfen, goes through onSuccess, which
 * dispatches on the API name. A set of shared flags (index, loadPageNum, isRefresh, isInit,
 * isCloseDialog, isLoadNetDataCompleted) decides which page is asked for, whether the adapter is
 * cleared and when the loading dialog closes. The first onVisible call must build the list,
 * adapter and header and register for EventBus events before any later refresh, header or dialog
 * work can run.
 */
package com.app.ui.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.R;
import com.app.YYApplication;
import com.app.api.RequestApiData;
import com.app.business.YYDataPool;
import com.app.db.YouYuanDb;
import com.app.event.ChangeMatcherEvent;
import com.app.event.EventScrollTop;
import com.app.event.HiddenSuperSayHelloBtnEvent;
import com.app.event.NearbyMenuClose;
import com.app.event.RefreshPraiseNumEvent;
import com.app.event.RefreshYuanFenAdvertEvent;
import com.app.event.RefreshYuanFenEvent;
import com.app.event.SayHelloEvent;
import com.app.event.ShowLoadingEvent;
import com.app.event.ShowSuperMenuEvent;
import com.app.event.ShowSuperRecommendResultEvent;
import com.app.event.ShowSuperSayHelloEvent;
import com.app.event.ShowTaskInterceptEvent;
import com.app.event.UploadUserImageEvent;
import com.app.event.UserInfoTaskFinishEvent;
import com.app.model.AdapterModeMember;
import com.app.model.Area;
import com.app.model.IdNamePair;
import com.app.model.Image;
import com.app.model.LocationInfo;
import com.app.model.MatcherInfo;
import com.app.model.MemberCenterCfg;
import com.app.model.NoPasswordStatus;
import com.app.model.PayUrlCfg;
import com.app.model.Recommend;
import com.app.model.RecommendImg;
import com.app.model.SuperSayHelloCfg;
import com.app.model.SuperSayHelloInfo;
import com.app.model.TaskCfg;
import com.app.model.User;
import com.app.model.UserBase;
import com.app.model.db.DBTask;
import com.app.model.request.AliPayAgencyRequest;
import com.app.model.request.CheckPositionRequest;
import com.app.model.request.CheckReportRequest;
import com.app.model.request.GetSuperRecommendRequest;
import com.app.model.request.GetYuanfenRequest;
import com.app.model.request.GoNoPasswordPayRequest;
import com.app.model.request.SayHelloRequest;
import com.app.model.request.UploadMyInfoRequest;
import com.app.model.response.AliPayAgencyResponse;
import com.app.model.response.CheckMobileLevelResponse;
import com.app.model.response.CheckPositionResponse;
import com.app.model.response.CheckReportResponse;
import com.app.model.response.GetAdvertResponse;
import com.app.model.response.GetConfigInfoResponse;
import com.app.model.response.GetSuperMenuResponse;
import com.app.model.response.GetYuanfenResponse;
import com.app.model.response.GoNoPasswordPayResponse;
import com.app.model.response.SayHelloResponse;
import com.app.model.response.UploadMyInfoResponse;
import com.app.ui.activity.HomeActivity;
import com.app.ui.activity.MemberSpaceActivity;
import com.app.util.EventBusHelper;
import com.app.util.Tools;
import com.app.util.cache.FileCache;
import com.app.util.cache.YYPreferences;
import com.app.widget.dialog.CommonDiaLog;
import com.app.widget.dialog.CustomDialog;
import com.app.widget.dialog.GetSuperMenuDialog;
import com.app.widget.dialog.ManUploadPortrait;
import com.app.widget.dialog.SuperRecommendResultDialog;
import com.app.widget.dialog.SuperSayHelloDialog2;
import com.baidu.location.BDLocation;
import com.wbtech.ums.UmsAgent;
import com.yy.BaseApplication;
import com.yy.listener.LocationUpdate;
import com.yy.ui.fragment.ActionBarFragment;
import com.yy.ui.fragment.MyFragment;
import com.yy.util.LogUtils;
import com.yy.util.date.DateUtils;
import com.yy.util.image.ImageUtil;
import com.yy.util.image.VolleyUtil;
import com.yy.util.net.NewHttpResponeCallBack;
import com.yy.util.string.StringUtils;
import com.yy.widget.LoadingDialog;
import com.yy.widget.pullrefresh.PullRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class YuanFenNewUiTabFragment extends MyFragment  implements NewHttpResponeCallBack, 
	PullRefreshListView.IXListViewListener,LocationUpdate
{

	/**
	 * Host activity, cast in onCreate; loading dialogs, web pages, tab id checks and the from
	 * marker all go through it.
	 */
	private HomeActivity mContext;
	private PullRefreshListView mListView;
	private TextView net_error;
	private YFMemberAdapter adapter;
	/**
	 * One-based page of the cached member list that is bound next; refreshYuanFenData resets it to
	 * 1 and onLoadMore advances it.
	 */
	private int index=1;
	private ActionBarFragment fragmentActionBarContainer;
	private Area mArea = null;
	/**
	 * When true, the next localYuanfen result clears the adapter before appending, so a refresh
	 * replaces the rows instead of adding to them.
	 */
	private boolean isRefresh=false;
	/**
	 * Marks a user-started reload that shows the loading dialog; on a successful getRecommend
	 * reply it is turned into isCloseDialog, and a back-press cancel or a failure clears it.
	 */
	private boolean isInit =false;
	/**
	 * Tells the localYuanfen branch of onSuccess to dismiss the loading dialog once the rows are
	 * bound.
	 */
	private boolean isCloseDialog =false;
	/**
	 * Network page number of the last getRecommend request; it is incremented before each request,
	 * reset to 0 on refresh and decremented on failure, so a value of 1 in onSuccess means the
	 * cache must be replaced rather than extended.
	 */
	private int loadPageNum=0;
	/**
	 * Guard for onLoadMore; it is false while a page is being fetched or bound, so a second scroll
	 * to the bottom does not start an overlapping load.
	 */
	private boolean isLoadNetDataCompleted = true;
	/**
	 * Last ChangeMatcherEvent received; onVisible reloads the list for the new area only when this
	 * is set and reports a change, then clears it.
	 */
	private ChangeMatcherEvent matcherEvent;
	private boolean isOnDestroy =false;
	/**
	 * Set when the list is auto-refreshed from locally cached data, so onResume knows to close the
	 * pull header that was opened programmatically.
	 */
	private boolean isStartAutoRefresh =false;
	private boolean isUploadEnvent;
	/**
	 * Member whose profile was opened last from a card, kept so that a matching SayHelloEvent can
	 * mark that card as greeted.
	 */
	private UserBase onClickMember = null;
	/**
	 * The attached activity seen through getYuanFenFragment; onAttach assigns it by cast, so the
	 * host must implement that interface.
	 */
	private getYuanFenFragment showTag;
	private int mIndex = -1;
	private View view;
	/**
	 * When true, the next bound page scrolls the list back to its first row; it is set for reloads
	 * caused by an area change or a RefreshYuanFenEvent.
	 */
	private boolean isRefreshTop=false;
	private User user;
	/**推荐广告列表*/
	private ArrayList<RecommendImg> mListAdv;
	/**超级页眉相关start*/
	private Handler mHandler;//页眉handler
	/**
	 * Seconds left on the header countdown; residualTimeRun decrements it once per tick, and
	 * onDestroy persists it so init can resume the countdown.
	 */
	private long mResidualTime;//总剩余时间
	/**是否已弹出免费推荐框*/
	private boolean isShowFreeRecommendDialog = false;
	/**
	 * Countdown text views looked up from the header each time showSuperMenu makes it visible.
	 */
	private TextView hourView,minuteView,secondView;
	private long mAdverInterval;
	/**
	 * Page size passed to every getRecommend request.
	 */
	public final static int initSize=100;
	private RelativeLayout superMenuLayout;
	/**
	 * Diagnostic text built only when LogUtils.DEBUG is on; it stays null otherwise, which is why
	 * every append is guarded by a null check.
	 */
	private StringBuilder logBuilder = null;
	/**是否临时显示超级招呼0 不显示 1显示*/
	private int isTempShowSuperSayHi = 0;
	/**
	 * Service id chosen in the say-hello dialog's fourth or fifth option, kept until the
	 * goNoPasswordPay reply so the fallback payment page can carry it.
	 */
	private String temporaryServiceId;
	/**
	 * Header row added to the list in init; showSuperMenu looks up its countdown, avatar and title
	 * views.
	 */
	private View mSuperMenuHead = null;
	/**
	 * Target count of the sending counter shown in the header title; a random value derived from
	 * the stored response's seeMe number.
	 */
	private int mTotalNum = 0;
	/**
	 * Current value of the sending counter; sendUserNumRun raises it by one per interval until it
	 * passes mTotalNum.
	 */
	private int mStartNum = 0;
	/**
	 * Milliseconds between counter steps, computed in showSuperMenu from the remaining seconds and
	 * mTotalNum.
	 */
	private long mIntervalTime = 0;
	/**
	 * Title pattern; its single %s is replaced by mStartNum, and that number is then recoloured
	 * with mTitleColor.
	 */
	private String mTitleFormat = "招呼发送中，已发送给%s人";
	private int mTitleColor = Color.parseColor("#fff47d");
	private TextView superMenuTitleView;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The host must be a HomeActivity; any other activity makes this cast throw
		// ClassCastException.
		mContext = (HomeActivity)getActivity();
	}
	
	@Override
	public void setInitialSavedState(Fragment.SavedState state) {
		super.setInitialSavedState(state);

	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The layout is inflated once and kept for the fragment's life, so the views found in init
		// survive later onCreateView calls.
		if(view == null){
			view = inflater.inflate(R.layout.yuanfen_layout, container, false);
		}
		// A kept view may still belong to the previous container; it is detached first because
		// adding a view that already has a parent throws IllegalStateException.
		ViewGroup parent = (ViewGroup) view.getParent();
		if(parent != null){
			parent.removeView(view);
		}
		return view;
	}
	
	@Override
	public boolean isSaveState() {
		return false;
	}
	
	@Override
	protected void onVisible(boolean isInit) {
		// The first visibility runs the full setup; later visibilities either reload for a changed
		// matcher area or only refresh the adverts.
		if(isInit){
			onInitCreated();
			user=YYApplication.getInstance().getCurrentUser();
		}else{
			// Picks up a ChangeMatcherEvent received while the tab was hidden: the area is
			// re-read, the list reloads and scrolls to the top, and the event is consumed.
			if(matcherEvent!=null&&matcherEvent.getIsChange()){
				mArea=YuanFenNewUiTabFragment.getYFArea();
				mContext.showLoadingDialog("正在加载...");
				isRefreshTop=true;
				refreshYuanFenData();
				YYApplication.getInstance().setChangeLocationCancal(false);
				matcherEvent=null;
				// Setting isInit here lets the reply's onSuccess convert it into isCloseDialog,
				// which closes the loading dialog shown just above.
				this.isInit =true;
			}else{
				loadAdvertise();
			}
			refreshRightBtnName();
		}
		if(isUploadEnvent){
			isUploadEnvent=false;
		}
		User user=YYApplication.getInstance().getCurrentUser();
		// Paying users whose gender value is 0 trigger a report check; no callback is passed, so
		// its reply is not handled here.
		if(Tools.isPay() && user!=null && user.getGender()==0){
			CheckReportRequest request=new CheckReportRequest(1);
			RequestApiData.getInstance().checkReport(request, CheckReportResponse.class, null);
		}
		// Runs on every visibility, so the dialog chain is re-evaluated each time the tab is
		// shown.
		showInterceptDialog();
	}

	//判断是否显示任务拦截界面
	private void showInterceptDialog(){
		if(LogUtils.DEBUG)LogUtils.d("TAG","显示任务拦截showInterceptDialog = " + Tools.isUserInfoTaskFinish() +", from "+(mContext != null? mContext.getFrom() : "is null")+", isShowLoginBouns="+YYPreferences.getInstance().isShowLoginBouns()+", isShowAsk4Info "+YYPreferences.getInstance().isShowAsk4Info());
		// The whole chain is skipped when the stored gender is 1.
		if(YYPreferences.getInstance().getGender() != 1){
			if(LogUtils.DEBUG){
				logBuilder = new StringBuilder();
			}
			// All flags default to 0, so when the config or its task part is missing, no
			// recommendation branch below can fire and the chain ends in checkMobileLevel.
			int isShowSuperMenuDialog = 0;
			int isShowUserImgRecommend = 0;
			int isShowUserInfoRecommend = 0;
			int isShowFreePayRecommend = 0;
			int isShowSuperSayHi = 0;
			//从服务器获取
			GetConfigInfoResponse response = YYApplication.getInstance().getConfigInfo();
			if(response != null){
				TaskCfg taskCfg = response.getTaskCfg();
				if(taskCfg != null){
					isShowSuperMenuDialog = taskCfg.getIsShowSuperMenuDialog();
					isShowUserImgRecommend = taskCfg.getIsShowUserImgRecommend();
					isShowUserInfoRecommend = taskCfg.getIsShowUserInfoRecommend();
					isShowFreePayRecommend = taskCfg.getIsShowFreePayRecommend();
					isShowSuperSayHi = taskCfg.getIsShowSuperSayHi();
					isTempShowSuperSayHi = isShowSuperSayHi;
				}
			}
			
			if(logBuilder != null){
				logBuilder.append("isPay3 ").append(Tools.isPay3()).append(",");
				logBuilder.append("isShowSuperMenuDialog ").append(isShowSuperMenuDialog).append(",");
				logBuilder.append("isShowSuperSayHi ").append(isShowSuperSayHi).append(",");
				logBuilder.append("isFreePay ").append(Tools.isFreePay()).append("==").append("isShowFreePayRecommend ").append(isShowFreePayRecommend).append(",");
				logBuilder.append("isUserImgFinish ").append(Tools.isUserImgFinish()).append("==").append("isShowUserImgRecommend ").append(isShowUserImgRecommend).append(",");
				logBuilder.append("isUserInfoTaskFinish ").append(Tools.isUserInfoTaskFinish()).append("==").append("isShowUserInfoRecommend ").append(isShowUserInfoRecommend).append(",");
				logBuilder.append("superMenuLayout ").append(superMenuLayout).append(",");
				if(superMenuLayout != null){
					logBuilder.append("superMenuLayout.getVisibility() ").append(superMenuLayout.getVisibility()).append(",");
				}
				logBuilder.append("isHeadcheckPortrait ").append(Tools.isHeadcheckPortrait()).append(",");
				LogUtils.i(logBuilder.toString());
			}
			
			// Sets up the floating say-hello button. It appears only when the config's total flag
			// is 1 and its title is non-empty. It is hidden while the header banner is visible.
			if(view != null){
				RelativeLayout btnSuperSayHello = (RelativeLayout)view.findViewById(R.id.btn_super_say_hello);
				if(btnSuperSayHello != null){
					TextView btnSuperSayHelloTxt = (TextView)view.findViewById(R.id.super_sayhello_txt);
					final SuperSayHelloInfo superSayHelloInfo = SuperSayHelloCfg.getInstance().getSuperSayHelloInfo();
					if(superSayHelloInfo != null){
						int flag = superSayHelloInfo.getTotalFlag();
						if(flag == 1){
							if(superSayHelloInfo != null && !StringUtils.isEmpty(superSayHelloInfo.getTotalTitle())){
								btnSuperSayHelloTxt.setText(superSayHelloInfo.getTotalTitle());
								if(superMenuLayout != null){
									if(superMenuLayout.getVisibility() == View.GONE){
										btnSuperSayHello.setVisibility(View.VISIBLE);
									}else{
										btnSuperSayHello.setVisibility(View.GONE);
									}
								}else{
									btnSuperSayHello.setVisibility(View.VISIBLE);
								}
								// The dialog offers five options. Options 1 and 2 both request
								// getSuperRecommendNew with type 4. Option 3 starts a payment.
								// Options 4 and 5 start a no-password payment for their service
								// id.
								btnSuperSayHello.setOnClickListener(new View.OnClickListener() {
									
									@Override
									public void onClick(View clickedView) {		
										SuperSayHelloDialog2 superSayHelloDialog2 = new SuperSayHelloDialog2(new SuperSayHelloDialog2.DialogListener() {
											
											@Override
											public void onClickOk1() {
												GetSuperRecommendRequest request = new GetSuperRecommendRequest(4);
												RequestApiData.getInstance().getSuperRecommendNew(request, GetSuperMenuResponse.class, YuanFenNewUiTabFragment.this);
											}
											
											@Override
											public void onClickOk2() {
												GetSuperRecommendRequest request = new GetSuperRecommendRequest(4);
												RequestApiData.getInstance().getSuperRecommendNew(request, GetSuperMenuResponse.class, YuanFenNewUiTabFragment.this);
											}

											@Override
											public void onClickOk3() {
												String threeUrl = superSayHelloInfo.getThreeUrl();
												int payType = superSayHelloInfo.getThreePayType();
												// For pay types 1 and 2, the agency string is split
												// on "@"; only an exact three-part value with no
												// empty part, such as "a@b@c", becomes an
												// aliPayAgencyApp request, and anything else opens
												// the payment web page.
												if(payType == 1){
													String[] sourceStrArray1 = superSayHelloInfo.getThreeAlipayAgency1().split("@");
													if(sourceStrArray1.length == 3){
														String isZeroYuanAgency = sourceStrArray1[0];
														String isSupplyService = sourceStrArray1[1];
														String serviceId = sourceStrArray1[2];
														if(!StringUtils.isEmpty(isZeroYuanAgency) 
																&& !StringUtils.isEmpty(isSupplyService)
																&& !StringUtils.isEmpty(serviceId)){
															//免密支付
															AliPayAgencyRequest request = new AliPayAgencyRequest(isZeroYuanAgency, isSupplyService, serviceId);
															RequestApiData.getInstance().aliPayAgencyApp(request, AliPayAgencyResponse.class, YuanFenNewUiTabFragment.this);
														}else{
															mContext.showWebViewActivity(threeUrl, "新版付费选择页");
														}
													}else{
														mContext.showWebViewActivity(threeUrl, "新版付费选择页");
													}
												}else if(payType == 2){
													String[] sourceStrArray2 = superSayHelloInfo.getThreeAlipayAgency2().split("@");
													if(sourceStrArray2.length == 3){
														String isZeroYuanAgency = sourceStrArray2[0];
														String isSupplyService = sourceStrArray2[1];
														String serviceId = sourceStrArray2[2];
														if(!StringUtils.isEmpty(isZeroYuanAgency) 
																&& !StringUtils.isEmpty(isSupplyService)
																&& !StringUtils.isEmpty(serviceId)){
															//免密支付
															AliPayAgencyRequest request = new AliPayAgencyRequest(isZeroYuanAgency, isSupplyService, serviceId);
															RequestApiData.getInstance().aliPayAgencyApp(request, AliPayAgencyResponse.class, YuanFenNewUiTabFragment.this);
														}else{
															mContext.showWebViewActivity(threeUrl, "新版付费选择页");
														}
													}else{
														mContext.showWebViewActivity(threeUrl, "新版付费选择页");
													}
												}else{
													mContext.showWebViewActivity(threeUrl, "新版付费选择页");
												}
											}

											@Override
											public void onClickOk4() {
												String fourServiceid1 = superSayHelloInfo.getFourServiceid1();
												if(!StringUtils.isEmpty(fourServiceid1)){
													// Stored so that, if the no-password attempt does
													// not succeed, onSuccess can open the regular
													// payment page for the same service.
													temporaryServiceId = fourServiceid1;
													GoNoPasswordPayRequest goNoPasswordPay = new GoNoPasswordPayRequest(fourServiceid1);
													RequestApiData.getInstance().goNoPasswordPayApp(goNoPasswordPay, GoNoPasswordPayResponse.class, YuanFenNewUiTabFragment.this);
												}else{
													Tools.showToast("抱歉，服务参数有误");
												}
											}

											@Override
											public void onClickOk5() {
												String fourServiceid2 = superSayHelloInfo.getFourServiceid2();
												if(!StringUtils.isEmpty(fourServiceid2)){
													temporaryServiceId = fourServiceid2;
													GoNoPasswordPayRequest goNoPasswordPay = new GoNoPasswordPayRequest(fourServiceid2);
													RequestApiData.getInstance().goNoPasswordPayApp(goNoPasswordPay, GoNoPasswordPayResponse.class, YuanFenNewUiTabFragment.this);
												}else{
													Tools.showToast("抱歉，服务参数有误");
												}
											}
											
										});
										superSayHelloDialog2.show(getActivity().getSupportFragmentManager(), "superSayHelloDialog2");
									}
								});
							}
						}else{
							btnSuperSayHello.setVisibility(View.GONE);
						}
					}
				}
			}
			
			// The branches form a priority list and only the first matching one runs. Arriving
			// from ask4info only clears that marker and shows nothing. A visible header or a
			// pending portrait check leads straight to the phone check.
			if(mContext != null && "ask4info".equals(mContext.getFrom())){
				mContext.setFrom(null);
			}else if(superMenuLayout != null && superMenuLayout.getVisibility() == View.VISIBLE){
				//页眉已经显示
				checkMobileLevel();
			}else if(Tools.isHeadcheckPortrait() && isShowUserImgRecommend == 1){
				checkMobileLevel();
			}else if(!Tools.isUserImgFinish() && isShowUserImgRecommend == 1){
				//已弹出5次或距上次弹窗不足2分钟时不弹窗，否则在没有未读消息时弹窗
				YouYuanDb db = YouYuanDb.getInstance();
				DBTask task = db.getTaskState();
				if(logBuilder != null){
					logBuilder.append("task ").append(task).append(",");
				}
				// The count and time throttle applies only when a task record exists and the
				// header-dialog flag is 0; otherwise the code goes straight to the unread-message
				// lookup.
				if(task != null && isShowSuperMenuDialog == 0){
					int showCount = task.getShowFreePayDialogCount();
					if(logBuilder != null){
						logBuilder.append("showCount ").append(showCount).append(",");
					}
					if(showCount >= 5){
						//达到5次后不再弹框
						checkMobileLevel();
						if(logBuilder != null){
							LogUtils.i(logBuilder.toString());
						}
						return;
					}else{
						String showTime = task.getShowFreePayDialogTime();
						if(logBuilder != null){
							logBuilder.append("上次显示时间showTime ").append(showTime).append(",");
							logBuilder.append("距离上次弹窗显示时间是否小于2分钟 ").append(DateUtils.isTimeMatch(showTime, 2)).append(",");
						}
						if(DateUtils.isTimeMatch(showTime, 2)){
							checkMobileLevel();
							if(logBuilder != null){
								LogUtils.i(logBuilder.toString());
							}
							return;
						}
					}
				}
				// The unread count arrives through a callback; dialog 34 is shown only when the
				// count is 0, and any unread message leads to the phone check instead.
				db.getAllUnreadMsgBoxCount(new YouYuanDb.IGetDBCallBack<Integer>() {

					@Override
					public void callBack(Integer cout) {
						if(logBuilder != null){
							logBuilder.append("cout ").append(cout).append(",");
							LogUtils.e(logBuilder.toString());
						}
						if(cout == 0){
							CustomDialog.getInstance(34).show(getChildFragmentManager());
						}else{
							checkMobileLevel();
						}
					}
					
				});
			}else if(isShowUserImgRecommend == 1){
				YYPreferences.getInstance().setShowLoginBouns(false);
				GetSuperMenuDialog.newInstance(1).show(getChildFragmentManager(), "dialog");
				isShowFreeRecommendDialog = true;
			}else if(!Tools.isUserInfoTaskFinish() && isShowUserInfoRecommend == 1){
				//未完善资料
				YouYuanDb db = YouYuanDb.getInstance();
				DBTask task = db.getTaskState();
				if(logBuilder != null){
					logBuilder.append("task ").append(task).append(",");
				}
				if(task != null && isShowSuperMenuDialog == 0){
					int showCount = task.getShowFreePayDialogCount();
					if(logBuilder != null){
						logBuilder.append("showCount ").append(showCount).append(",");
					}
					if(showCount >= 5){
						//达到5次后不再弹框
						checkMobileLevel();
						if(logBuilder != null){
							LogUtils.i(logBuilder.toString());
						}
						return;
					}else{
						String showTime = task.getShowFreePayDialogTime();
						if(logBuilder != null){
							logBuilder.append("上次显示时间showTime ").append(showTime).append(",");
							logBuilder.append("距离上次弹窗显示时间是否小于2分钟 ").append(DateUtils.isTimeMatch(showTime, 2)).append(",");
						}
						if(DateUtils.isTimeMatch(showTime, 2)){
							checkMobileLevel();
							if(logBuilder != null){
								LogUtils.i(logBuilder.toString());
							}
							return;
						}
					}
				}
				db.getAllUnreadMsgBoxCount(new YouYuanDb.IGetDBCallBack<Integer>() {

					@Override
					public void callBack(Integer cout) {
						if(logBuilder != null){
							logBuilder.append("cout ").append(cout).append(",");
							LogUtils.e(logBuilder.toString());
						}
						if(cout == 0){
							CustomDialog.getInstance(34).show(getChildFragmentManager());
						}else{
							checkMobileLevel();
						}
					}
					
				});
			}else if(isShowUserInfoRecommend == 1){
				YYPreferences.getInstance().setShowLoginBouns(false);
				GetSuperMenuDialog.newInstance(2).show(getChildFragmentManager(), "dialog");
				isShowFreeRecommendDialog = true;
			}else if(Tools.isPay() && isShowFreePayRecommend == 1){
				YYPreferences.getInstance().setShowLoginBouns(false);
				GetSuperMenuDialog.newInstance(3).show(getChildFragmentManager(), "dialog");
				isShowFreeRecommendDialog = true;
			}else if(!Tools.isFreePay() && isShowFreePayRecommend == 1){
				YouYuanDb db = YouYuanDb.getInstance();
				DBTask task = db.getTaskState();
				if(logBuilder != null){
					logBuilder.append("task ").append(task).append(",");
				}
				if(task != null && isShowSuperMenuDialog == 0){
					int showCount = task.getShowFreePayDialogCount();
					if(logBuilder != null){
						logBuilder.append("showCount ").append(showCount).append(",");
					}
					if(showCount >= 5){
						//达到5次后不再弹框
						checkMobileLevel();
						if(logBuilder != null){
							LogUtils.i(logBuilder.toString());
						}
						return;
					}else{
						String showTime = task.getShowFreePayDialogTime();
						if(logBuilder != null){
							logBuilder.append("上次显示时间showTime ").append(showTime).append(",");
							logBuilder.append("距离上次弹窗显示时间是否小于2分钟 ").append(DateUtils.isTimeMatch(showTime, 2)).append(",");
						}
						if(DateUtils.isTimeMatch(showTime, 2)){
							checkMobileLevel();
							if(logBuilder != null){
								LogUtils.i(logBuilder.toString());
							}
							return;
						}
					}
				}
				db.getAllUnreadMsgBoxCount(new YouYuanDb.IGetDBCallBack<Integer>() {

					@Override
					public void callBack(Integer cout) {
						if(logBuilder != null){
							logBuilder.append("cout ").append(cout).append(",");
							LogUtils.e(logBuilder.toString());
						}
						if(cout == 0){
							CustomDialog.getInstance(34).show(getChildFragmentManager());
						}else{
							checkMobileLevel();
						}
					}
					
				});
			}else if(isShowFreePayRecommend == 1){
				YYPreferences.getInstance().setShowLoginBouns(false);
				GetSuperMenuDialog.newInstance(3).show(getChildFragmentManager(), "dialog");
				isShowFreeRecommendDialog = true;
			}else if(Tools.isUserImgFinish() && isShowSuperMenuDialog == 1){
				YYPreferences.getInstance().setShowLoginBouns(true);
				new GetSuperMenuDialog().show(getChildFragmentManager(), "dialog");
			}else{
				checkMobileLevel();
			}
		}
	}

	/**
	 * Asks the server for the phone-binding level only when the user has no mobile number and the
	 * verified flag is not 1; onSuccess shows dialog 30 when the reply's level is 1.
	 */
	private void checkMobileLevel() {
		User currentUser = YYApplication.getInstance().getCurrentUser();
		if(LogUtils.DEBUG)LogUtils.d("checkMobileLevel currentUser " + (currentUser != null? currentUser : "null") +" getMobile " + (currentUser != null? currentUser.getMobile() : null) + ", getIsVerifyMobile " + (currentUser != null? currentUser.getIsVerifyMobile() : null));
		if(currentUser != null){
			//判断是否绑定手机
			if(StringUtils.isEmpty(currentUser.getMobile()) && currentUser.getIsVerifyMobile() != 1){
				RequestApiData.getInstance().checkMobileLevel(CheckMobileLevelResponse.class, this);
			}
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}

	
	/**
	 * Shows the membership expiry banner only for a paying user with gender 0 and an existing
	 * view, and only when the config reports 1 to 3 days left. For example, 2 days fills the
	 * format string with 2, while 0 or 4 days show nothing.
	 */
	private void showVipValidTimeRemind(){
		if(user==null){
			return;
		}
		if(user.getGender()!=0){
			return;
		}
		if(view==null){
			return;
		}
		//当VIP有效时间不超过三天时候提示
		if(Tools.isPay()){
			GetConfigInfoResponse response=YYApplication.getInstance().getConfigInfo();
			if(response==null){
				return;
			}
			MemberCenterCfg memberCenterCfg=response.getMemberCenterCfg();
			int daysRemaining=-1;
			if(memberCenterCfg!=null){
				daysRemaining=memberCenterCfg.getDaysRemaining();
			}
			// -1 means the config gave no remaining-days value, or the banner was already closed.
			if(daysRemaining==-1){
				return;
			}
			if(daysRemaining>0 &&daysRemaining<=3){
				final LinearLayout vipValidTimeRemindLayout=(LinearLayout)view.findViewById(R.id.vip_valid_time_remind_layout);
				// The banner is set up only while hidden, so repeated calls do not stack listeners
				// or rewrite the text.
				if(vipValidTimeRemindLayout.getVisibility()==View.GONE){
					vipValidTimeRemindLayout.setBackgroundResource(R.drawable.vip_valid_time_bg);
					final ImageView btnClose=(ImageView)vipValidTimeRemindLayout.findViewById(R.id.btn_close);
					btnClose.setImageResource(R.drawable.btn_close_vip_remind_icon);
					btnClose.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View clickedView) {
							vipValidTimeRemindLayout.setVisibility(View.GONE);
							vipValidTimeRemindLayout.setBackgroundDrawable(null);
							btnClose.setImageDrawable(null);
							// Closing writes -1 back into the cached config, so the banner stays
							// away for as long as that config object is kept.
							memberCenterCfg.setDaysRemaining(-1);
							response.setMemberCenterCfg(memberCenterCfg);
						}
					});
					
					TextView validRemindView=(TextView)vipValidTimeRemindLayout.findViewById(R.id.vip_valid_time_remind);
					String format=YYApplication.getInstance().getResources().getString(R.string.str_valid_time_remind_format);
					validRemindView.setText(String.format(format, daysRemaining));
					validRemindView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View clickedView) {
							PayUrlCfg payUrlCfg=response.getPayUrlCfg();
							if(payUrlCfg!=null&&mContext!=null){
								mContext.showWebViewActivity(payUrlCfg.getBuyVipPayUrl(), "");
							}
						}
					});
					vipValidTimeRemindLayout.setVisibility(View.VISIBLE);
				}
			}
		}
	}
	
	/**
	 * Order matters here. The area is needed by the first request, init builds the list the reply
	 * binds to, and the EventBus registration must precede any event that drives a refresh or the
	 * header.
	 */
	public void onInitCreated() {
		mArea=YuanFenNewUiTabFragment.getYFArea();
		YYApplication application=YYApplication.getInstance();
		init();
		GetYuanfenResponse apiGetYuanfen=application.getApiGetYuanfen();
		if(LogUtils.DEBUG){
			LogUtils.e("onSuccess bind data"+" apiGetYuanfen "+apiGetYuanfen);
		}
		// Without a cached response the first network page is fetched; otherwise the cached pages
		// are bound first and refreshed later.
		if(apiGetYuanfen==null){
			loadYuanFenData(initSize);
			if(LogUtils.DEBUG){
				LogUtils.d("onActivityCreated callBack ==initSize===>"+initSize);
			}
		}else {
			loadYuanfenCache();
		}
		EventBusHelper.getDefault().register(this);	
		// The listener is attached first, then detached at once if a location is already known; in
		// that case the position check runs now instead of in update().
		application.attachLocationUpdate(this);
		LocationInfo locationInfo=application.getUploadLocation();
		if(locationInfo!=null){
			application.detachLocationUpdate(YuanFenNewUiTabFragment.this);
			CheckPositionRequest request=new CheckPositionRequest(locationInfo);
			RequestApiData.getInstance().checkPosition(request, CheckPositionResponse.class, this);
		}
	}
	
	@Override
	public void update(BDLocation location) {
		YYApplication application=YYApplication.getInstance();
		application.detachLocationUpdate(YuanFenNewUiTabFragment.this);
		CheckPositionRequest request=new CheckPositionRequest(application.getUploadLocation());
		RequestApiData.getInstance().checkPosition(request, CheckPositionResponse.class, this);
	}
	
	/**
	 * 广告
	 */
	private void loadAdvertise() {
		if(LogUtils.DEBUG){
			// Debug-only caller trace: element 1 of a fresh stack trace is the method that called
			// loadAdvertise.
			StackTraceElement tmpStaTraEle[] = new Throwable().getStackTrace();
			String flag = tmpStaTraEle[1].getFileName() + "->"
			+ tmpStaTraEle[1].getMethodName() + "->"
			 + tmpStaTraEle[1].getLineNumber() + ":";
			String output = String.format("[%s] %s",flag,"getAdvert loadAdvertise");
			LogUtils.w(output);	
		}
		RequestApiData.getInstance().getAdvert(GetAdvertResponse.class, this);
	}
	
	private void loadYuanfenCache(){
		YYApplication application=YYApplication.getInstance();
		final GetYuanfenResponse apiGetYuanfen=application.getApiGetYuanfen();
		if(apiGetYuanfen != null){
			// Binding restarts at cached page 1, matching what refreshYuanFenData does for network
			// loads.
			index=1;
			application.getYuanfen(index,new YYApplication.ILocalData<ArrayList<AdapterModeMember>>() {
				
				@Override
				public void onResult(ArrayList<AdapterModeMember> result) {
					if(LogUtils.DEBUG){
						LogUtils.e("loadYuanfenCache loadYuanfenCache===>"+result+", apiGetYuanfen.isLocalData() "+apiGetYuanfen.isLocalData() +", isOnDestroy " + isOnDestroy);
					}
					// An empty or missing cached page falls back to a network fetch of the first
					// page.
					if(result == null || result.size()<=0){
						loadYuanFenData(initSize);
					}else{
						// Data read from local storage is shown at once and then refreshed: after
						// 1.5 seconds the pull header opens with the saved time, which triggers
						// onRefresh, unless the fragment has been destroyed by then.
						if(apiGetYuanfen.isLocalData() && mListView != null){
							new Handler().postDelayed(new Runnable() {
								
								@Override
								public void run() {
									if(!isOnDestroy){
										isStartAutoRefresh = true;
										mListView.startRefresh(FileCache.getYuanFenSaveTime(mContext));
									}
								}
							},1500);
						}else{
							// Fresh in-memory data only needs the adapter cleared before binding.
							isRefresh=true;
						}
						onSuccess("localYuanfen", result);
					}
				}
			});
		}
    }
	
	/**
	 * 取缘分数据
	 * @param size 每页数量
	 */
	private void loadYuanFenData(int size){
		if(LogUtils.DEBUG){
			StackTraceElement tmpStaTraEle[] = new Throwable().getStackTrace();
			String flag = tmpStaTraEle[1].getFileName() + "->"
			+ tmpStaTraEle[1].getMethodName() + "->"
			 + tmpStaTraEle[1].getLineNumber() + ":";
			String output = String.format("[%s] %s",flag,"loadYuanFenData:"+loadPageNum);
			LogUtils.v(output);
		}
		// Marking the load as incomplete blocks onLoadMore until onSuccess or onFailure sets the
		// flag again.
		isLoadNetDataCompleted = false;
		// Incremented before the request, so after a refresh reset to 0 the first request asks for
		// page 1.
		loadPageNum++;
		if(mArea!=null) {
			// The area's province id is stored in preferences before the request is sent.
			YYPreferences.getInstance().setProvinceId(mArea.getProvinceId());//将省份ID的值存储着
		}
		RequestApiData.getInstance().getYuanfen(
				new GetYuanfenRequest(mArea,loadPageNum, size),
				GetYuanfenResponse.class, false, this);
	}

	
	@Override
	public void onResume() {
		super.onResume();
		// Closes the pull header opened by the delayed auto-refresh in loadYuanfenCache, so it
		// does not stay open after returning to the tab.
		if(isStartAutoRefresh && mListView != null){
			mListView.closeHeader();
			isStartAutoRefresh = false;
		}
		if(isUploadEnvent){
			isUploadEnvent=false;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// The remaining seconds and exit time are saved only while a countdown is running; init
		// later subtracts the elapsed time from them.
		if(mResidualTime>0){
			long exitTime = System.currentTimeMillis();
			if(LogUtils.DEBUG){
				LogUtils.d("superMenu","客户端关闭时间:" + exitTime + ", 剩余秒数:"+mResidualTime);
			}
			YYPreferences.getInstance().setSuperMenuShowResidualTime(mResidualTime);
			YYPreferences.getInstance().setSuperMenuExitTime(exitTime);
		}
		// Removing every callback stops both the countdown and the counter runnables, which share
		// this handler.
		if(mHandler != null)mHandler.removeCallbacksAndMessages(null);
		isOnDestroy=true;
		// Cancelling this fragment's requests and setting isOnDestroy keep late replies and
		// delayed runnables from touching a destroyed view.
		RequestApiData.getInstance().cancelAllTask(YuanFenNewUiTabFragment.this);
		EventBusHelper.getDefault().unregister(this);
	}
	
	
	/**
	 * Sets the tab title and, only when the profile task is unfinished and the build is not the
	 * free-pay version, a left task button that opens dialog 25; without a current user only the
	 * title is set.
	 */
	private void initActionBar() {
		fragmentActionBarContainer = (ActionBarFragment) getChildFragmentManager()
			.findFragmentById(R.id.recommend_action_bar_fragment);	
		if(fragmentActionBarContainer!=null){
			fragmentActionBarContainer.setTitleName("发现");
			User currentUser=YYApplication.getInstance().getCurrentUser();
			if(currentUser==null){
				return;
			}
			boolean isFreePayVersion = YYApplication.getInstance().getResources().getBoolean(R.bool.yyw_free_pay_version);
			boolean isFinish = Tools.isUserInfoTaskFinish();
			if(!isFinish && !isFreePayVersion){
				fragmentActionBarContainer.setLeftBtnImage(R.drawable.recommend_task_icon, "任务", new ActionBarFragment.IActionBarLeftOnClickListener(){
					@Override
					public void onClick(View view) {
						CustomDialog.getInstance(25).show(getChildFragmentManager());
					}
				});
				// dp values are converted to pixels, for example 12 dp at density 2.0 gives 24 px
				// of horizontal padding.
				int paddingLR = (int) ImageUtil.applyDimension(BaseApplication.getInstance(), TypedValue.COMPLEX_UNIT_DIP, 12F);
				int paddingTB = (int) ImageUtil.applyDimension(BaseApplication.getInstance(), TypedValue.COMPLEX_UNIT_DIP, 5F);
				int marginL = (int) ImageUtil.applyDimension(BaseApplication.getInstance(), TypedValue.COMPLEX_UNIT_DIP, 10F);
				fragmentActionBarContainer.setLeftBtnMarginLeft(marginL);
				fragmentActionBarContainer.setLeftBtnPadding(paddingLR, paddingTB, paddingLR, paddingTB);
				fragmentActionBarContainer.setLeftBtnBackground(R.drawable.cf_actionbar_right_bg);
				fragmentActionBarContainer.setLeftBtnColor(ColorStateList.valueOf(Color.parseColor("#3b989c")));
			}
		}
		
	}
	
	private void init() {	
		// A new handler per init; the countdown, counter and refresh runnables all post to it.
		mHandler = new Handler();
		initActionBar();
		mListView = (PullRefreshListView) view
				.findViewById(R.id.yuanfen_list_view);
		mListView.setPullRefreshEnable(true);
		// Load-more stays off until the first page is bound; the localYuanfen branch of onSuccess
		// turns it on.
		mListView.setPullLoadEnable(false);
		mListView.setXListViewListener(this);
		mListView.setRefreshTime(DateUtils.getNowDateFormat("yyyy-MM-dd HH:mm"));
		mSuperMenuHead = LayoutInflater.from(mContext).inflate(
				R.layout.yuanfen_item_super_menu_layout, null);
		// The header is added before setAdapter, because ListView on older platform versions
		// rejects addHeaderView after an adapter is set.
		mListView.addHeaderView(mSuperMenuHead);
		if (adapter == null) {
			adapter = new YFMemberAdapter();
		}
		YYPreferences preferences = YYPreferences.getInstance();
		float userInfoHeight = mContext.getResources().getDimension(
				R.dimen.yf_new_ui_user_info_height);
		float itemPadding = mContext.getResources().getDimension(
				R.dimen.yf_item_padding);
		float listViewPadding = mContext.getResources().getDimension(
				R.dimen.yf_list_view_padding);
		// Two cards share a row. For example, a 1080 px screen with 10 px list padding and 8 px
		// item padding gives (1080 - 20 - 16) / 2 = 522 px per card, and the card height adds the
		// user-info height to that.
		float newItemWidth = (preferences.getScreenWidth() - 2
				* listViewPadding - 2 * itemPadding) / 2;
		adapter.setItemWidthHeight(Math.round(newItemWidth),
				Math.round(newItemWidth + userInfoHeight));
		mListView.setAdapter(adapter);
		
		// Resumes a header countdown that was running when the fragment was destroyed. For
		// example, 600 saved seconds and an exit 125000 ms ago leave 600 - 125 = 475 seconds, so
		// the header is shown again. A result of 0 or less shows nothing.
		long exitTime = YYPreferences.getInstance().getSuperMenuExitTime();
		if(exitTime>0){
			long currTime = System.currentTimeMillis();
			long diffSeconds = currTime - exitTime;
			long showTime = YYPreferences.getInstance().getSuperMenuShowResidualTime();
			long residualTime = showTime - diffSeconds/1000;
			
			if(LogUtils.DEBUG){
				LogUtils.d("superMenu","重新进入客户端获取上次离开时间:" + exitTime);
				LogUtils.d("superMenu","当前时间:" + currTime);
				LogUtils.d("superMenu","时间差:" + diffSeconds + ", 相差秒数:"+(diffSeconds/1000));
				LogUtils.d("superMenu","页眉需要展示时间:" + showTime + ", 剩余时间秒:"+residualTime);
				LogUtils.d("superMenu",
						"currTime:"+DateUtils.formatDate(currTime, "yyyy-MM-dd HH:mm:ss")
						+", exitTime:"+DateUtils.formatDate(exitTime, "yyyy-MM-dd HH:mm:ss")
						);
			}
			
			if(residualTime>0){
				showSuperMenu(residualTime);
				// The flag is set unless the image task, the info task and free pay are all done.
				if(!(Tools.isUserImgFinish() && Tools.isUserInfoTaskFinish() && Tools.isFreePay())){
					isShowFreeRecommendDialog = true;
				}
			}
		}
		
		net_error=(TextView)view.findViewById(R.id.search_fragment_net_error_tv);
		// The error view doubles as a retry button: it shows the loading dialog and reloads from
		// page 1, with isCloseDialog set so the dialog closes after binding.
		net_error.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View clickedView) {
				isCloseDialog=true;
				mContext.showLoadingDialog("正在加载...");
				refreshYuanFenData();
			}
		});
		
		//地图
		boolean isRegAroundMapGuide = YYApplication.getInstance().getResources().getBoolean(R.bool.yyw_reg_map_guide);
		// The map button appears only when the server flag is 1 and the build enables the map
		// guide; the target activity is started by class name, and any failure is caught so a tap
		// cannot crash the tab.
		if(YYApplication.getInstance().getShowAroundUserFlag() == 1 && isRegAroundMapGuide){
			ImageView imageView = (ImageView)view.findViewById(R.id.btn_recommend_arround);
			imageView.setVisibility(View.VISIBLE);
			imageView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View clickedView) {
					try {
						Intent intent = new Intent();
						intent.setClassName(YYApplication.getInstance().getPackageName(),
																"com.yysdk.hysdk.activity.RegAroundActivity");
						startActivity(intent);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
	}

	/**
	 * 位置更新
	 */
	public void locationChanged(final Area areaTemp) {
		//弹提示框
		String diaLogTitle = mContext.getResources().getString(R.string.setting_userinfo_renmevo_hint);
		//提示上
		String messageUp = mContext.getResources().getString(R.string.str_location_changed_tips);
		String provinceName = "";
		int provinceId = 0;
		Area area = getMemberArea();
		if(area != null){
			provinceName = area.getProvinceName();
			provinceId = area.getProvinceId();
		}
		// When the user's area has an id but no name, the name is looked up in the province list
		// by comparing the id as a string, for example id 11 matches an entry whose id is "11".
		if(StringUtils.isEmpty(provinceName) && provinceId > 0){
			ArrayList<IdNamePair> provinces = YYDataPool.getInstance(mContext).getProvinces();
			if(provinces != null && provinces.size()>0){
				for(IdNamePair idNamePair : provinces){
					if(!StringUtils.isEmpty(idNamePair.getId()) && idNamePair.getId().equals(String.valueOf(provinceId))){
						provinceName = idNamePair.getName();
						LogUtils.d("for() ======provinceName=== "+provinceName);
						break;
					}
				}
			}
		}
		if(!StringUtils.isEmpty(provinceName)){
			messageUp = messageUp + "\" "+provinceName +" \"";
		}
		//提示下 
		String messageDwon = mContext.getResources().getString(R.string.str_location_changed_is_ok);
		provinceName = areaTemp.getProvinceName();
		messageDwon = messageDwon + "\" "+provinceName +" \"";
		// Confirming updates the area on the server and locally, then reloads from page 1;
		// cancelling sets an application flag that stops later position checks from prompting
		// again.
		CommonDiaLog commonDiaLog = CommonDiaLog.newInstance(1, new String[]{diaLogTitle, messageUp, messageDwon},new CommonDiaLog.DialogListener() {
			
			@Override
			public void onClickOk() {
				mContext.showLoadingDialog("正在加载...");
				isInit = true;
				uploadMyInfo(areaTemp);
				mArea = areaTemp;
				refreshYuanFenData();		
			} 
			
			@Override
			public void onClickCancal() {
				YYApplication.getInstance().setChangeLocationCancal(true);
			}
		});
		// The prompt is shown only when the current tab id is 1000 and the activity is not
		// finishing, and it is skipped while the shared CustomDialog is already showing.
		if(mContext.getCurrentTabId()==1000){
			if(mContext!=null && !mContext.isFinishing()){
				CustomDialog customDialog = CustomDialog.getInstance();
				if(customDialog != null){
					if(LogUtils.DEBUG){
						LogUtils.d("登录 自定义招呼CustomDialog isShow " + customDialog.isShow());
					}
					if(CustomDialog.getInstance().isShow()){
						return;
					}
				}
				commonDiaLog.show(getChildFragmentManager(), "dialog");
			}
		}else{
			if(LogUtils.DEBUG)LogUtils.w("非缘分tab不显示位置更改提示框");
		}
	}
	
	/**
	 * 更改资料
	 * @param areaTemp
	 */
	private void uploadMyInfo(Area areaTemp) {
		// The local user's area is changed before the request is sent, so getMemberArea and
		// getYFArea return the new area at once, whatever the server replies.
		UploadMyInfoRequest request=new UploadMyInfoRequest();
		YYApplication application=YYApplication.getInstance();
		if(application!=null){
			User user=application.getCurrentUser();
			if(user!=null){
				user.setArea(areaTemp);
			}
		}
		request.setArea(areaTemp);
		RequestApiData.getInstance().uploadMyInfo(request, UploadMyInfoResponse.class, this);
	}

	@Override
	public void onResponeStart(String apiName) {
		if(this.isAdded()){
			if("/search/getRecommend".equals(apiName)){
				if(isInit){
					mContext.showLoadingDialog("正在加载...");
				}
				setOnBackCancelListener(apiName);
			}else if("/setting/getSuperRecommend".equals(apiName)){
				if(mContext != null)mContext.showLoadingDialog("正在加载...");
			}
		}
	}

	/**
	 * Back-pressing the loading dialog cancels the pending request only for getRecommend or
	 * sayHello. Cancelling getRecommend also clears isInit, so a later reply will not close a
	 * dialog that is already gone.
	 */
	private void setOnBackCancelListener(final String apiName) {
		LoadingDialog loadingDialog=mContext.getLoadingDialog();
		if(loadingDialog!=null){
			loadingDialog.setOnBackCancelListener(new LoadingDialog.IOnBackCancelListener() {
				
				@Override
				public void onBackCancel(DialogInterface dialog) {
					if("/search/getRecommend".equals(apiName)
							||"/msg/sayHello".equals(apiName)){
						if("/search/getRecommend".equals(apiName)&&isInit){
							isInit =false;
						}
						RequestApiData.getInstance().removeAsyncTask(YuanFenNewUiTabFragment.this,apiName);
					}
				}
			});
		}
	}

	@Override
	public void onLoading(String apiName, long count, long current) {

	}

	@Override
	public void onSuccess(final String apiName, Object object) {
		if(LogUtils.DEBUG){
			LogUtils.e("onSuccess bind data"+" apiName "+apiName + ", object " + object);
			LogUtils.d("缘分页面加载"+" apiName ====  "+apiName+", isRefresh "+isRefresh);
		}
		// A null reply shows a toast when rows are already on screen, and the error view when the
		// list is empty.
		if("/search/getRecommend".equals(apiName)) {
			YYApplication application=YYApplication.getInstance();
			if(object==null){
				if(isHaveData()){
					Tools.showToast("获取缘分数据失败！");
				}else{
					mListView.setVisibility(View.GONE);
					net_error.setVisibility(View.VISIBLE);
				}
			}else{
				if(object instanceof GetYuanfenResponse){
					mListView.setVisibility(View.VISIBLE);
					net_error.setVisibility(View.GONE);
					// A user-started reload becomes a request to close the dialog after binding; a
					// background refresh leaves the dialog alone.
					if(isInit){
						isCloseDialog=true;
						isInit =false;
					}else{
						isCloseDialog=false;
					}
					GetYuanfenResponse apiGetYuanfen = (GetYuanfenResponse)object;
					// Page 1 replaces the application cache and later pages append their groups;
					// the shown rows are then re-read from the cache at the current index.
					if(loadPageNum==1){
						application.clearApiGetYuanfenCache();
						application.setApiGetYuanfen(apiGetYuanfen);
					}else{
						application.addApiGetYuanfen(apiGetYuanfen.getListGroup());
					}
					application.getYuanfen(index,new YYApplication.ILocalData<ArrayList<AdapterModeMember>>() {
						@Override
						public void onResult(ArrayList<AdapterModeMember> result) {
							onSuccess("localYuanfen",result);
						}
					});
				}
				// The praise prompt is shown at most once per flag: the flag is reset to 0 right
				// after showing.
				if(application.getIsShowPraiseDialog()==1 && Tools.isShowMarket()){
					showPraiseDialog();
					application.setIsShowPraiseDialog(0);
				}
			}
		} else if("localYuanfen".equals(apiName)){
			// Binds one page of rows; this branch is entered from the network path, from
			// loadYuanfenCache and from onLoadMore.
			if(object instanceof ArrayList<?>){
				mListView.setPullLoadEnable(true);
				if(LogUtils.DEBUG){
					LogUtils.e("onSuccess bind data"+" adapter "+adapter);
				}
				if(adapter!=null){
					// A pending refresh clears the old rows first and also arranges for the
					// loading dialog to close.
					if(isRefresh){
						adapter.clearData();
						isRefresh=false;
						isCloseDialog=true;
					}
					ArrayList<AdapterModeMember> arrayList=(ArrayList<AdapterModeMember>)object;
					if(arrayList!=null &&arrayList.size()>0){
						adapter.setData(arrayList);
						adapter.notifyDataSetChanged();
						if(isRefreshTop){
							setListViewTop();
							isRefreshTop=false;
						}
					}
				}
				// Adverts are reloaded after binding cached pages 1 and 2, so adverts that fell
				// outside a short list can be placed once more rows exist.
				if(index<3){
					loadAdvertise();
				}
			}
			// Runs even when the adapter is missing, so pull indicators stop and
			// isLoadNetDataCompleted is released in every case.
			onLoad();
			if(isCloseDialog){
				isCloseDialog=false;
				mContext.dismissLoadingDialog();
			}
			isLoadNetDataCompleted=true;
		} else if("/search/getAdvert".equals(apiName)){
			if(object instanceof GetAdvertResponse){
				GetAdvertResponse getAdvertResponse = (GetAdvertResponse)object;
				ArrayList<RecommendImg> listAdv = getAdvertResponse.getListAdv();
				if(listAdv != null && listAdv.size()>0 && adapter != null){
					// Only adverts with autoOpen 0 are placed, numbered from 1, at rows 3, 6, 9
					// and so on. For example, two such adverts land at rows 3 and 6.
					// delRecommendImg(3) then drops a leftover advert at row 9.
					int i=1;
					for(RecommendImg advert : listAdv){
						if(advert!=null && advert.getAutoOpen() == 0){
							
							adapter.setRecommendImg(advert, i);
							i++;
						}
					}
					adapter.delRecommendImg(i);
					adapter.notifyDataSetChanged();
				}
			}
		} else if("/setting/uploadMyInfo".equals(apiName)){
			if(object instanceof UploadMyInfoResponse){
				LogUtils.d("上传资料成功");
				UploadMyInfoResponse response = (UploadMyInfoResponse)object;
				// isSucceed 0 shows the server's message; any other value passes silently.
				if(response.getIsSucceed() == 0){
					Tools.showToast(response.getMsg());
				}
			}
		} else if("/setting/checkPosition".equals(apiName)){
			if(object instanceof CheckPositionResponse){
				CheckPositionResponse response = (CheckPositionResponse)object;
				Area areaTemp = response.getArea();
				// A prompt appears only when the detected province id is positive, differs from
				// the user's, and the user has not cancelled an earlier prompt.
				if(areaTemp != null && !YYApplication.getInstance().isChangeLocationCancal()){
					int id = areaTemp.getProvinceId();
					Area area = getMemberArea();
					if(area!=null){
						if(id != area.getProvinceId() && id > 0){
							locationChanged(areaTemp);
						}
					}
				}
			}
		} else if("/setting/checkMobileLevel".equals(apiName)){
			if(object instanceof CheckMobileLevelResponse){
				CheckMobileLevelResponse checkMobileLevelResponse = (CheckMobileLevelResponse)object;
				int useLevel = checkMobileLevelResponse.getUseLevel();
				if(useLevel == 1){
					//弹出验证手机框
					CustomDialog.getInstance(30).show(getChildFragmentManager());
				}
			}
		} else if("/setting/getSuperRecommend".equals(apiName)){
			if(object instanceof GetSuperMenuResponse){
				GetSuperMenuResponse response = (GetSuperMenuResponse)object;
				// Both super-recommend replies are stored with type 2, which makes showSuperMenu
				// run the sending counter; the posted event then shows the header.
				response.setType(2);
				YYPreferences.getInstance().setGetSuperMenuResponse(response);
				if(LogUtils.DEBUG){
					LogUtils.e("领取超级页眉成功!!!!");
				}
				//显示超级招呼下栏
				EventBusHelper.getDefault().post(new ShowSuperSayHelloEvent());
			}
			// The loading dialog is dismissed even when the reply is not a GetSuperMenuResponse.
			if(mContext != null)mContext.dismissLoadingDialog();
		}else if("/setting/getSuperRecommendNew".equals(apiName)){
			if(object instanceof GetSuperMenuResponse){
				GetSuperMenuResponse response = (GetSuperMenuResponse)object;
				response.setType(2);
				YYPreferences.getInstance().setGetSuperMenuResponse(response);
				if(LogUtils.DEBUG){
					LogUtils.e("领取超级页眉成功!!!!");
				}
				//显示超级招呼下栏
				EventBusHelper.getDefault().post(new ShowSuperSayHelloEvent());
			}
			if(mContext != null)mContext.dismissLoadingDialog();
		}else if("/pay/aliPayAgencyApp".equals(apiName)){
			if(object instanceof AliPayAgencyResponse){
				AliPayAgencyResponse response = (AliPayAgencyResponse) object;
				if(response != null){
					int flag = response.getFlag();
					// Only flag 2 with a non-empty message hands that message to alipayCollection
					// as the payment link.
					if(flag==2){
						String msg =response.getMsg();
						if(!StringUtils.isEmpty(msg)) {
							alipayCollection(msg);//跳转支付宝免密收款
						}
					}else{
						LogUtils.i("devtag","aliPayAgency接口请求有误");
					}
				}
			}
		}else if("/pay/goNoPasswordPay".equals(apiName)){
			if(object instanceof GoNoPasswordPayResponse){
				GoNoPasswordPayResponse response = (GoNoPasswordPayResponse) object;
				if(response != null){
					NoPasswordStatus noPasswordStatus = response.getNoPasswordStatus();
					if(noPasswordStatus == null) return;
					String flag = noPasswordStatus.getFlag();
					String msg = noPasswordStatus.getMsg();
					if(StringUtils.isEmpty(flag) || StringUtils.isEmpty(msg))
						return;
					// Flags 1 and 2 show the server message; any other number opens the regular
					// payment page for the remembered service id.
					int flagNum = Integer.valueOf(flag);
					if(flagNum==1||flagNum==2){
						Tools.showToast(msg);
					}else{
						if(temporaryServiceId != null) 
							mContext.showWebViewActivity("/pay/getServiceApplyMode.gy?serviceId=" + temporaryServiceId + "&serverPricingId=1&type=1&pageType=1", "有密支付");
					}
				}
			}
		}
	}
	
	/**
	 * Praise prompt whose confirm button opens the app market; cancel does nothing.
	 */
	private void showPraiseDialog(){
		DialogFragment dialogFragment = CommonDiaLog.newInstance(17,new String[]{"应用求好评","喜欢有缘吗？喜欢就给个好评吧~","","立即前往","残忍拒绝"},new CommonDiaLog.DialogListener() {

			@Override
			public void onClickOk() {
				Tools.startMarket();
			}

			@Override
			public void onClickCancal() {

			}
				
		});
		dialogFragment.show(getChildFragmentManager(), "dialog");
    }
	
	/**
	 * Offers the portrait upload only when the user's thumbnail is not a usable portrait, gender
	 * is 0, the server flag is 1, and the current tab id is 1000.
	 */
	private void showManUploadPortraitDialog() {
		
		YYApplication application = YYApplication.getInstance();
		if(application != null){
			User user = application.getCurrentUser();
			if(user != null){
				Image image = user.getImage();
				boolean hasPortrait = image==null||!Tools.hasPortrait(image.getThumbnailUrl())?false:true;
				if(!hasPortrait && user.getGender() == 0 && application.getIsShowUploadImg() == 1){//男士未上传头像
					if(LogUtils.DEBUG){
						LogUtils.d("登录 缘分showManUploadPortraitDialog"+mContext.getCurrentTabId());
					}
					if(mContext.getCurrentTabId()==1000){
						ManUploadPortrait.newInstance().show(getFragmentManager(),mContext);
					}
				} 
			}
		}
	}
	
	@Override
	public void onFailure(String apiName, Throwable t, int errorNo, String strMsg) {
		if("/search/getRecommend".equals(apiName)){
			if(isInit){
				isInit =false;
			}else{
				mListView.loadMoreFailed();
			}
			
			// Only a refresh of page 1 has an open pull header to stop.
			if(index==1){
				mListView.stopRefresh();
			}
			// With rows already shown, the failure is a toast; with none, the error view replaces
			// the list so the user can tap to retry.
			if(isHaveData()){
				if(!StringUtils.isEmpty(strMsg)){
					Tools.showToast(strMsg);
				}else{
					Tools.showToast("获取缘分数据失败！"+(LogUtils.DEBUG?"："+strMsg:""));
				}
			}else{
				LogUtils.i("Test", "LOAD_ERROR");
				mListView.setVisibility(View.GONE);
				net_error.setVisibility(View.VISIBLE);
			}
			// Undoing the increment from loadYuanFenData makes the next attempt ask for the same
			// page again.
			loadPageNum--;
			isLoadNetDataCompleted = true;
		}else if("/setting/uploadMyInfo".equals(apiName)){
			LogUtils.d("上传资料失败");
			mContext.dismissLoadingDialog();
		}
		// Every failure except an advert load dismisses the loading dialog, since advert loads
		// never show one.
		if(!"/search/getAdvert".equals(apiName)){
			mContext.dismissLoadingDialog();
		}
		
	}
	
	private boolean isHaveData(){
		// True only when the adapter exists and holds at least one row, header excluded.
		return adapter!=null&&adapter.getCount()!=0?true:false;
	}
	
	/**
	 * 打开广告页
	 */
	public void startAdvertisePage(String url){
		mContext.showWebViewActivity(url,getString(R.string.str_title_update_vip));
	}
	
	private void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime(DateUtils.getNowDateFormat("yyyy-MM-dd HH:mm"));
	}
	
	@Override
	public void onRefresh() {
		// Pulls closer than 1000 ms apart are ignored; the reload is posted so it runs after the
		// pull callback returns, and it is dropped if the fragment was destroyed in between.
		if (!Tools.isFastDoubleClick(1000)) {
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if(!isOnDestroy){
						refreshYuanFenData();
					}
				}
			},1);
		}
	}
	
	/**
	 * Catch-all EventBus handler that dispatches on the event's class; the typed overloads below
	 * handle the remaining events.
	 */
	public void onEventMainThread(Object object){
		if(object instanceof SayHelloEvent){
			SayHelloEvent sf=(SayHelloEvent)object;
			// The greeted flag is set on the member object that the card holds, so a redraw is
			// enough to update that card.
			if(onClickMember!=null&&onClickMember.getId().equals(sf.getUserId())){
				onClickMember.setSayHello(true);
				if(adapter!=null){
					adapter.notifyDataSetChanged();
				}
			}
			
		}else if(object instanceof ChangeMatcherEvent){
			// The event is only stored here; the reload happens in onVisible the next time the tab
			// is shown.
			matcherEvent=(ChangeMatcherEvent)object;
		}else if(object instanceof RefreshYuanFenAdvertEvent){
			loadAdvertise();
		}else if(object instanceof UploadUserImageEvent){
			UploadUserImageEvent event = (UploadUserImageEvent)object;
			if(event.isUpload()){
				isUploadEnvent=event.isUpload();
			}
		}else if(object instanceof EventScrollTop){
			EventScrollTop topObj=(EventScrollTop)object;
			if(topObj.getType()==1){
				setListViewTop();
			}
		}else if (object instanceof RefreshYuanFenEvent) {
			mContext.showLoadingDialog("正在加载...");
			isRefreshTop=true;
			refreshYuanFenData();
		}
	}
	
	public void onEventMainThread(NearbyMenuClose info){
		if(info != null && info.isClose()){
			mContext.closeHeadMenuHome();
		}
	}
	
	public void onEventMainThread(ShowTaskInterceptEvent event){
		showInterceptDialog();
	}
	
	public void onEventMainThread(RefreshPraiseNumEvent event){
		refreshRightBtnName();
	}
	
	public void onEventMainThread(ShowSuperMenuEvent event){
		GetConfigInfoResponse response = YYApplication.getInstance().getConfigInfo();
		if(response != null){
			TaskCfg taskCfg = response.getTaskCfg();
			if(LogUtils.DEBUG && taskCfg != null){
				LogUtils.e("显示超级页眉isUserInfoTaskFinish" + " taskCfg= "+taskCfg
						+", isShowSuperMenu "+taskCfg.getIsShowSuperMenuDialog()
						+ ", getSuperMenuShowTime "+taskCfg.getSuperMenuShowTime()
						+ ", getIsShowFreeRecommendDialog "+taskCfg.getIsShowFreeRecommendDialog()
						+ ", isFreePay "+Tools.isFreePay()
						+ ", isUserInfoTaskFinish "+Tools.isUserInfoTaskFinish()
						);
			}
			if(taskCfg != null){
				if(taskCfg.getIsShowSuperMenuDialog() == 1 || taskCfg.getIsShowFreeRecommendDialog() == 1){
					// The config gives the header time in minutes; for example, 10 becomes 600
					// seconds of countdown.
					int showTime = taskCfg.getSuperMenuShowTime() * 60;
					showSuperMenu(showTime);
					// At most one recommendation flag is reset per call, the first whose task is
					// done, and the header flag is always reset so this path cannot show the
					// header twice from one config.
					if(Tools.isUserImgFinish() && taskCfg.getIsShowUserImgRecommend() == 1){
						//重置展示标记
						taskCfg.setIsShowUserImgRecommend(0);
					}else if(Tools.isFreePay() && taskCfg.getIsShowFreePayRecommend() == 1
							|| (Tools.isPay() && taskCfg.getIsShowFreePayRecommend() == 1)){
						//重置展示标记
						taskCfg.setIsShowFreePayRecommend(0);
					}else if(Tools.isUserInfoTaskFinish() && taskCfg.getIsShowUserInfoRecommend() == 1){
						//重置展示标记
						taskCfg.setIsShowUserInfoRecommend(0);
					}
					//超级页眉只使用一次
					taskCfg.setIsShowSuperMenuDialog(0);
					response.setTaskCfg(taskCfg);
				}
			}
		}
		boolean isFinish = Tools.isUserInfoTaskFinish();
		if(isFinish){
			fragmentActionBarContainer.setLeftBtnVisible();
		}
	}
	
	public void onEventMainThread(ShowSuperSayHelloEvent event){
		GetConfigInfoResponse response = YYApplication.getInstance().getConfigInfo();
		if(response != null){
			TaskCfg taskCfg = response.getTaskCfg();
			if(LogUtils.DEBUG && taskCfg != null){
				LogUtils.e("显示超级页眉isUserInfoTaskFinish" + " taskCfg= "+taskCfg
						+", isShowSuperMenu "+taskCfg.getIsShowSuperSayHi()
						+ ", getSuperMenuShowTime "+taskCfg.getSuperMenuShowTime()
						);
			}
			if(taskCfg != null){
				// Shows the header for the configured minutes converted to seconds, hides the
				// floating say-hello button, and clears the flag so the button is not offered
				// again from this config.
				int showTime = taskCfg.getSuperMenuShowTime() * 60;
				showSuperMenu(showTime);
				
				//隐藏招呼按钮
				if(view != null){
					RelativeLayout btnSuperSayHello = (RelativeLayout)view.findViewById(R.id.btn_super_say_hello);
					if(btnSuperSayHello != null){
						btnSuperSayHello.setVisibility(View.GONE);
					}
				}
				taskCfg.setIsShowSuperSayHi(0);
				response.setTaskCfg(taskCfg);
			}
		}
	}
	
	public void onEventMainThread(ShowSuperRecommendResultEvent event){
		// The result dialog needs a stored header response and an activity that is not finishing;
		// the response itself is read again by the dialog.
		if(mContext != null && !mContext.isFinishing()){
			GetSuperMenuResponse response = YYPreferences.getInstance().getGetSuperMenuResponse();
			if(response != null){
				SuperRecommendResultDialog dialog = new SuperRecommendResultDialog();
		        dialog.show(getChildFragmentManager());
				if(LogUtils.DEBUG){
					LogUtils.d("显示超级推荐结果页");
				}
			}
		}
	}
	
	public void onEventMainThread(ShowLoadingEvent event){
		if(event != null && mContext != null){
			// Type 1 shows the loading dialog with the event's message; any other type dismisses
			// it.
			if(event.getType() == 1){
				mContext.showLoadingDialog(event.getMessage());
			}else{
				mContext.dismissLoadingDialog();
			}
		}
	}
	
	public void onEventMainThread(HiddenSuperSayHelloBtnEvent event){
		if(event != null && view != null){
			RelativeLayout btnSuperSayHello = (RelativeLayout)view.findViewById(R.id.btn_super_say_hello);
			if(btnSuperSayHello != null){
				btnSuperSayHello.setVisibility(View.GONE);
			}
		}
	}
	
	public void onEventMainThread(UserInfoTaskFinishEvent event){
		if(event != null){
			// The action-bar task button is changed only for an image-check event when the profile
			// is finished.
			if(Tools.isUserInfoFinish() && event.isCheckImg()){
				if(fragmentActionBarContainer != null)fragmentActionBarContainer.setLeftBtnVisible();
			}
			if(LogUtils.DEBUG){
				LogUtils.e("任务是否完成UserInfoTaskFinishEvent"+"  isFreePay "+Tools.isFreePay()+", isUserImgFinish "+Tools.isUserImgFinish()+", isUserInfoTaskFinish "+Tools.isUserInfoTaskFinish()
						+", superMenuLayout "+superMenuLayout + ", mContext "+mContext +", superMenuLayout.getVisibility() "+(superMenuLayout != null? superMenuLayout.getVisibility() : "null")
						+ ", mContext.getCurrentTabId() " + (mContext != null? mContext.getCurrentTabId() : "-1"));
			}
			if(!Tools.isUserImgFinish() && !Tools.isUserInfoTaskFinish() && !Tools.isFreePay()){
				if(Tools.isUserImgFinish()){
					if(Tools.isUserInfoTaskFinish()){
						fragmentActionBarContainer.setLeftBtnVisible();
					}
					if(mContext == null || mContext.getCurrentTabId() == 1000){
						GetConfigInfoResponse response = YYApplication.getInstance().getConfigInfo();
						if(response != null){
							TaskCfg taskCfg = response.getTaskCfg();
							if(taskCfg != null && taskCfg.getIsShowSuperMenuDialog() == 1){
								new GetSuperMenuDialog().show(getChildFragmentManager(), "dialog");
							}
						}
					}
				}
			}else if((superMenuLayout == null || superMenuLayout.getVisibility() != View.VISIBLE) && !event.isCheckImg() && (mContext == null || mContext.getCurrentTabId() == 1000)){
				GetConfigInfoResponse response = YYApplication.getInstance().getConfigInfo();
				if(response != null){
					TaskCfg taskCfg = response.getTaskCfg();
					if(LogUtils.DEBUG && taskCfg != null){
						LogUtils.e("任务是否完成UserInfoTaskFinishEvent"+"  isFreePayVersion getIsShowSuperMenuDialog "+taskCfg.getIsShowSuperMenuDialog() +", getIsShowFreeRecommendDialog "+taskCfg.getIsShowFreeRecommendDialog());
					}
					if(taskCfg != null){
						if(taskCfg.getIsShowSuperMenuDialog() == 1 || taskCfg.getIsShowFreeRecommendDialog() == 1){
							// A free recommendation turns off the login bonus before the dialog
							// opens.
							if(taskCfg.getIsShowFreeRecommendDialog() == 1){
								YYPreferences.getInstance().setShowLoginBouns(false);
							}
							GetSuperMenuDialog.newInstance(event.getType()).show(getChildFragmentManager(), "dialog");
							isShowFreeRecommendDialog = true;
						}
					}
				}
			}
		}
	}
	
	private void refreshRightBtnName() {
	}

	/**
	 * Resets every paging counter so the next request is network page 1, bound from cached page 1,
	 * with the adapter cleared first.
	 */
	private void refreshYuanFenData() {
		index=1;
		isRefresh=true;
		loadPageNum=0;
		loadYuanFenData(initSize);
	}
	
	@Override
	public void onLoadMore() {
		// Load-more is ignored within 500 ms of the last one, or while a load is still running.
		// Otherwise the next cached page is bound, and the network is asked only when that page is
		// empty.
		if (!Tools.isFastDoubleClick(500) && isLoadNetDataCompleted) {
			index++;
			isLoadNetDataCompleted = false;
			YYApplication application=YYApplication.getInstance();
			application.getYuanfen(index,new YYApplication.ILocalData<ArrayList<AdapterModeMember>>() {
				@Override
				public void onResult(ArrayList<AdapterModeMember> result) {
					if(result == null || result.size()<=0){
						loadYuanFenData(initSize);
					}else{
						onSuccess("localYuanfen",result);
					}
				}
			});
		}
	}
	
	/**
	 * Row adapter where each AdapterModeMember is either an advert (type 1) or a pair of members
	 * held under the keys memberMode1 and memberMode2.
	 */
	private class YFMemberAdapter extends BaseAdapter implements
			View.OnClickListener {

		/**
		 * Rows in display order; adverts are inserted into this same list, so positions shift when
		 * one is added.
		 */
		private ArrayList<AdapterModeMember> listMembers = new ArrayList<AdapterModeMember>();
		private int mItemWidth = 0;
		private int mItemHeight = 0;
		private String ageFormat = null;
		private int userImgWh = 0;
		// 广告宽高
		private int advertW = 0;
		private int advertH = 0;
		private int advertRoundAdius = 0;

		private Bitmap loadingBitmap, defaultBitmap;
		private LayoutInflater inflater;

		private Drawable itemDefaultDrawable;
		private Bitmap adverDefaultBg;

		public YFMemberAdapter() {
			inflater = LayoutInflater.from(mContext);
			YYApplication application = YYApplication.getInstance();
			loadingBitmap = ImageUtil.readDrawableBitmap(
					YYApplication.getInstance(),
					R.drawable.loading_user_icon_default);
			// The default portrait follows the stored gender: 0 uses the woman icon, and any other
			// value uses the man icon.
			if (YYPreferences.getInstance().getGender() == 0) {
				defaultBitmap = ImageUtil.readDrawableBitmap(
						YYApplication.getInstance(),
						R.drawable.woman_user_round_icon_default);
			} else {
				defaultBitmap = ImageUtil.readDrawableBitmap(
						YYApplication.getInstance(),
						R.drawable.man_user_round_icon_default);
			}
			ageFormat = application.getString(R.string.str_age_unit_format);
			// 图片wh
			userImgWh = (int) application.getResources().getDimension(
					R.dimen.recommend_user_icon_wh);
			// 广告宽高
			advertW = YYPreferences.getInstance().getScreenWidth();
			advertH = (int) application.getResources().getDimension(
					R.dimen.recommend_advert_height);
			advertRoundAdius = (int) ImageUtil.applyDimension(
					BaseApplication.getInstance(), TypedValue.COMPLEX_UNIT_DIP,
					6F);
			itemDefaultDrawable = application.getResources().getDrawable(
					R.drawable.yf_new_ui_image_def_bg);

			adverDefaultBg = BitmapFactory.decodeResource(YYApplication
					.getInstance().getResources(), R.drawable.my_tweet_bg);
		}

		/**
		 * Places an advert at row index * 3, replacing an advert already there or inserting before
		 * a member row. For example, index 2 targets row 6; with only 5 rows the get throws, the
		 * exception is swallowed and the advert is not shown.
		 */
		private void setRecommendImg(RecommendImg advert, int index) {
			if (advert == null)
				return;
			if (listMembers == null)
				return;
			int advertIndex = index * 3;
			try {
				AdapterModeMember adapterModeMember = listMembers
						.get(advertIndex);
				if (adapterModeMember != null) {
					AdapterModeMember temp = new AdapterModeMember();
					temp.setAdvert(advert);
					temp.setAdapterModeType(1);
					if (adapterModeMember.getAdapterModeType() == 1) {
						listMembers.set(advertIndex, temp);
					} else {
						listMembers.add(advertIndex, temp);
					}
				}
			} catch (Exception e) {
				if (LogUtils.DEBUG)
					e.printStackTrace();
			}
		}

		/**
		 * Removes the row at index * 3 when that row is an advert; an index past the end throws
		 * inside the try and leaves the list unchanged.
		 */
		private void delRecommendImg(int index) {
			if (listMembers == null)
				return;
			int advertIndex = index * 3;
			try {
				AdapterModeMember adapterModeMember = listMembers
						.get(advertIndex);
				if (adapterModeMember != null
						&& adapterModeMember.getAdapterModeType() == 1) {
					listMembers.remove(advertIndex);
					delRecommendImg(advertIndex + 1);
				}
			} catch (Exception e) {
				if (LogUtils.DEBUG)
					e.printStackTrace();
			}
		}

		/**
		 * Appends rather than replaces; callers call clearData first when a refresh must drop the
		 * old rows.
		 */
		private void setData(ArrayList<AdapterModeMember> list) {
			listMembers.addAll(list);
		}

		private void clearData() {
			listMembers.clear();
		}

		@Override
		public int getCount() {
			return listMembers != null ? listMembers.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return listMembers != null && position < getCount() ? listMembers
					.get(position) : null;
		}

		@Override
		public int getViewTypeCount() {
			// Three view types are declared so that ListView recycles advert rows and member rows
			// separately.
			return 3;
		}

		@Override
		public int getItemViewType(int position) {
			AdapterModeMember adapterModeMember = (AdapterModeMember) getItem(position);
			return adapterModeMember != null ? adapterModeMember
					.getAdapterModeType() : -1;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			AdapterModeMember adapterModeMember = (AdapterModeMember) getItem(position);
			if (adapterModeMember != null) {
				int type = adapterModeMember.getAdapterModeType();
				ViewHolder holder;
				// New rows are inflated by type; recycled rows bring their ViewHolder back through
				// the view's tag.
				if (convertView == null) {
					if (type == 1) {
						holder = new ViewHolder();
						convertView = inflater.inflate(
								R.layout.yuanfen_new_ui_advert_list_item, null);
						holder.advertItem = (ImageView) convertView
								.findViewById(R.id.yf_advert_item);
					} else {
						holder = new ViewHolder();
						convertView = inflater.inflate(
								R.layout.yuanfen_new_ui_list_item, null);
						// Padding is set once, when the row is created: 10 dp at the top for a row
						// created at position 0, and 4 dp for any other.
						convertView.setPadding(Tools.dp2px(9.5f),Tools.dp2px(position == 0?10f:4f),Tools.dp2px(9.5f),Tools.dp2px(4.5f));
						holder.itemLayout0 = (RelativeLayout) convertView
								.findViewById(R.id.yf_new_ui_item_layout_0);
						holder.userImage0 = (ImageView) convertView
								.findViewById(R.id.yf_new_ui_image_0);
						holder.recommendIconView0 = (ImageView) convertView
								.findViewById(R.id.iv_recommend_icon_0);
						holder.userName0 = (TextView) convertView
								.findViewById(R.id.yf_new_ui_name_0);
						holder.userAge0 = (TextView) convertView
								.findViewById(R.id.yf_new_ui_age_0);
						holder.userCity0 = (TextView) convertView
								.findViewById(R.id.yf_new_ui_city_0);
						holder.matchLevel0 = (TextView) convertView
								.findViewById(R.id.yf_match_level_0);
						holder.userDesc0 = (TextView) convertView
								.findViewById(R.id.yf_user_desc_0);

						holder.itemLayout1 = (RelativeLayout) convertView
								.findViewById(R.id.yf_new_ui_item_layout_1);
						holder.userImage1 = (ImageView) convertView
								.findViewById(R.id.yf_new_ui_image_1);
						holder.recommendIconView1 = (ImageView) convertView
								.findViewById(R.id.iv_recommend_icon_1);
						holder.userName1 = (TextView) convertView
								.findViewById(R.id.yf_new_ui_name_1);
						holder.userAge1 = (TextView) convertView
								.findViewById(R.id.yf_new_ui_age_1);
						holder.userCity1 = (TextView) convertView
								.findViewById(R.id.yf_new_ui_city_1);
						holder.matchLevel1 = (TextView) convertView
								.findViewById(R.id.yf_match_level_1);
						holder.userDesc1 = (TextView) convertView
								.findViewById(R.id.yf_user_desc_1);
						// Only the card widths are set from the computed size; the computed height
						// is not applied to the layout.
						setLayoutParams(holder.itemLayout0.getLayoutParams(),
								holder.itemLayout1.getLayoutParams());
					}
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}
				if (type == 1) {
					final RecommendImg advert = adapterModeMember.getAdvert();
					if (advert != null) {
						// The default background is shown first, so a recycled row does not keep
						// the previous advert's image while the new one loads.
						holder.advertItem.setImageBitmap(adverDefaultBg);
						RecommendImg.Tool.bindAdView(advert,
								holder.advertItem, advertH);
						holder.advertItem
								.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										RecommendImg.Tool.execAdvert(advert,
												v,
												(HomeActivity) getActivity());
									}
								});
					}
				} else {
					HashMap<String, Recommend> memberMap = adapterModeMember
							.getItemMap();
					if (memberMap != null) {
						Recommend member1 = memberMap.get("memberMode1");
						bindItem(holder.itemLayout0, holder.userImage0,
								holder.recommendIconView0, holder.userName0,
								holder.userAge0, holder.userCity0,
								holder.matchLevel0, holder.userDesc0, member1);
						Recommend member2 = memberMap.get("memberMode2");
						bindItem(holder.itemLayout1, holder.userImage1,
								holder.recommendIconView1, holder.userName1,
								holder.userAge1, holder.userCity1,
								holder.matchLevel1, holder.userDesc1, member2);
					}
				}
			}
			return convertView;
		}

		/**
		 * Fills one card of a member row; the Recommend must not be null, because its user is read
		 * before any check.
		 */
		private void bindItem(RelativeLayout itemLayout, ImageView userImage,
				ImageView recommendIconView, TextView userName, TextView userAge,
				TextView userCity, TextView matchLevelView, TextView userDesc,
				Recommend yuanfen) {
			UserBase member = yuanfen.getUserBase();
			itemLayout.setVisibility(member != null ? View.VISIBLE : View.INVISIBLE); // a cell without a user stays blank
			if (member != null) {
				// The member is kept on the layout's tag, so the click listener opens whatever
				// member the recycled card holds now.
				itemLayout.setTag(R.id.member_obj, member);
				itemLayout.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						UserBase member = (UserBase) v
								.getTag(R.id.member_obj);
						Intent intent = new Intent(mContext,
								MemberSpaceActivity.class);
						YuanFenNewUiTabFragment.this.onClickMember = member;
						intent.putExtra("userBase", member);
						startActivity(intent);
						UmsAgent.onCBtn(YYApplication.getInstance(),
								"yfToUserInfo");
					}
				});
				boolean isHasImg = false;
				Image image = member.getImage();
				if (image != null) {
					final String imageUrlString = image.getImageUrl();
					// The image URL is stored on the view's tag before the request is made.
					userImage.setTag(imageUrlString);
					boolean hasPortrait = Tools.hasPortrait(imageUrlString);
					if (hasPortrait) {
						isHasImg = true;
						userImage.setImageBitmap(loadingBitmap);
						YYApplication
								.getInstance()
								.getImageLoader()
								.get(imageUrlString,
										VolleyUtil.getImageListener(userImage,
												loadingBitmap, loadingBitmap),
										userImgWh, userImgWh, true);
					}
				}
				if (!isHasImg) {
					userImage.setImageBitmap(defaultBitmap);
				}
				// 用户名
				String nickName = member.getNickName();
				if (!StringUtils.isEmpty(nickName)) {
					userName.setText(nickName);
				}

				// The recommendation badge shows only when isRecUser is 1.
				if (yuanfen.getIsRecUser() == 1) {
					recommendIconView.setVisibility(View.VISIBLE);
				} else {
					recommendIconView.setVisibility(View.GONE);
				}

				// 年龄
				int age = member.getAge();
				if (age > 0) {
					userAge.setText(String.format(ageFormat, age));
				}

				// 城市
				Area areaObj = member.getArea();
				String area = areaObj != null ? areaObj.getProvinceName() : null;
				userCity.setText((StringUtils.isEmpty(area) ? "" : area));

				// 匹配度
				int matchLevel = yuanfen.getMatchLevel();
				int matchLevelIcon;
				// Match level picks one of three icons: 83 and above gives level 3, 53 to 82 gives
				// level 2, and anything lower gives level 1; for example, 60 shows the level 2
				// icon and the text "60%".
				if (matchLevel >= 83) {
					matchLevelIcon = R.drawable.recommend_match_level_3;
				} else if (matchLevel >= 53) {
					matchLevelIcon = R.drawable.recommend_match_level_2;
				} else {
					matchLevelIcon = R.drawable.recommend_match_level_1;
				}
				matchLevelView.setCompoundDrawablesWithIntrinsicBounds(matchLevelIcon, 0,
						0, 0);
				
				matchLevelView.setText(matchLevel + "%");

				// 动态信息
				userDesc.setText(yuanfen.getInfo());
			}
		}

		private void setLayoutParams(ViewGroup.LayoutParams params1,
				ViewGroup.LayoutParams params2) {
			// Sizing is skipped until setItemWidthHeight has supplied both values; init supplies
			// them before setAdapter.
			if (mItemWidth == 0 || mItemHeight == 0) {
				return;
			}
			if (params1 != null) {
				params1.width = mItemWidth;
				LogUtils.d("params1.width == " + params1.width);
			}
			if (params2 != null) {
				params2.width = mItemWidth;
				LogUtils.d("params2.width == " + params2.width);
			}
		}

		public void setItemWidthHeight(int width, int height) {
			mItemWidth = width;
			mItemHeight = height;
		}

		/**
		 * Greets the member stored on the clicked view's tag. An already greeted member only gets
		 * a toast. Otherwise a sayHello request is sent, and the member's flag follows the reply.
		 */
		@Override
		public void onClick(View v) {
			UmsAgent.onCBtn(mContext, "sayHello");
			Object tag = v.getTag();
			if (tag != null && tag instanceof UserBase) {
				final UserBase member = (UserBase) tag;
				if (!member.isSayHello()) {
					final String memberId = member.getId();
					RequestApiData.getInstance().sayHello(
							new SayHelloRequest(memberId, 1),
							SayHelloResponse.class,
							new NewHttpResponeCallBack() {
								@Override
								public void onSuccess(String apiName, Object object) {
									if("/msg/sayHello".equals(apiName)){
										if(object instanceof SayHelloResponse){
											SayHelloResponse apiSayHello=(SayHelloResponse)object;
											if(LogUtils.DEBUG){
												LogUtils.e("打招呼是否成功："+apiSayHello.getIsSucceed());
											}
											// isSucceed 1 marks the member as greeted; anything
											// else resets the flag and shows the server's message.
											if(apiSayHello.getIsSucceed()==1){
												member.setSayHello(true);
												mContext.onCompleteLoadingDialog(mContext.getResources().getString(R.string.str_sayed_hello_message),
			        											mContext.getResources().getDrawable(R.drawable.say_hello_completed_icon));
											}else{
												member.setSayHello(false);
												String msg=apiSayHello.getMsg();
												Tools.showToast(msg);
												mContext.dismissLoadingDialog();
											}
											adapter.notifyDataSetChanged();
										}
									}
								}
								
								@Override
								public void onResponeStart(String apiName) {
									if(YuanFenNewUiTabFragment.this.isAdded()){
										if("/msg/sayHello".equals(apiName)){
											mContext.showLoadingDialog("打招呼中...");
										}
										setOnBackCancelListener(apiName);
									}
								}
								
								@Override
								public void onLoading(String apiName, long count, long current){
								}
								
								@Override
								public void onFailure(String apiName, Throwable t, int errorNo, String strMsg) {
									if("/msg/sayHello".equals(apiName)){
										member.setSayHello(false);
										adapter.notifyDataSetChanged();
										mContext.dismissLoadingDialog();
										if(!StringUtils.isEmpty(strMsg)){
											Tools.showToast(strMsg);
										}
									}
								}
							});
				} else {
					 Tools.showToast("已打招呼");
				}
			}
		}

		public class ViewHolder {
			private RelativeLayout itemLayout0, itemLayout1;
			private ImageView userImage0, recommendIconView0, userImage1,
					recommendIconView1, advertItem;// 广告列表
			private TextView userName0, userAge0, userCity0, userDesc0,
					userName1, userAge1, userCity1, userDesc1, matchLevel0,
					matchLevel1;

		}

	}
	
	/**
	 * The matcher's area is used unless it is missing or has province id 0, in which case the
	 * user's own area is returned; both may be null without a current user.
	 */
	public static Area getYFArea(){
		Area area=getMathcerInfoArea();
		if(area==null||area.getProvinceId()==0){
			area=getMemberArea();
		}
		return area;
	}
	
	private static Area getMathcerInfoArea(){
		Area area=null;
		YYApplication application=YYApplication.getInstance();
		User currentMember=application.getCurrentUser();
		if(currentMember!=null){
			MatcherInfo matcherInfo=currentMember.getMatcherInfo();
			if(matcherInfo!=null){
				Area matcherInfoArea= matcherInfo.getArea();
				if(matcherInfoArea!=null){
					area=matcherInfoArea;
				}
			}
		}
		return area;
	}
	private static Area getMemberArea(){
		Area area=null;
		YYApplication application=YYApplication.getInstance();
		User currentMember=application.getCurrentUser();
		if(currentMember!=null){
			area= currentMember.getArea();
		}
		return area;
	}
	
	public static interface getYuanFenFragment{
		public void getFragment(YuanFenNewUiTabFragment fragment);
	}

	@Override
	public void onAttach(Activity activity) {
		// Casting before super.onAttach means a host that does not implement getYuanFenFragment
		// fails here with ClassCastException.
		showTag = (getYuanFenFragment)activity;
		super.onAttach(activity);
	}
	
	private void setListViewTop(){
		if(mListView != null)mListView.setSelection(0);
	}
	
	/**
	 * Shows the header banner with the given seconds. It does nothing when the banner is already
	 * visible, so a second trigger cannot restart or double the countdown.
	 */
	private void showSuperMenu(long residualTime){
		if(LogUtils.DEBUG){
			LogUtils.i("显示超级页眉isUserInfoTaskFinish isFreePayVersion mSuperMenuHead= "+mSuperMenuHead);
		}
		if(mSuperMenuHead != null){
			superMenuLayout = (RelativeLayout)mSuperMenuHead.findViewById(R.id.super_menu_layout);
			if(LogUtils.DEBUG){
				LogUtils.e("显示超级页眉isUserInfoTaskFinish isFreePayVersion superMenuLayout= "+superMenuLayout+", visible "+superMenuLayout.getVisibility());
			}
			if(superMenuLayout.getVisibility() != View.VISIBLE){
				ImageView menuUserImg = (ImageView)mSuperMenuHead.findViewById(R.id.menu_user_img);
				User myself = YYApplication.getInstance()
						.getCurrentUser();
				if (myself != null) {
					boolean isHasImg = false;
					Bitmap loadingBitmap = ImageUtil.readDrawableBitmap(
							YYApplication.getInstance(),
							R.drawable.loading_user_icon_default);
					Bitmap defaultBitmap = ImageUtil.readDrawableBitmap(
							YYApplication.getInstance(),
							R.drawable.man_user_round_icon_default);
					Image image = myself.getImage();
					// With no main image, the first image of the user's list is tried; the full
					// image URL is preferred, and the thumbnail is used when the full one is not a
					// usable portrait.
					if (image == null && myself.getListImage() != null) {
						int size = myself.getListImage().size();
						if (size > 0)
							image = myself.getListImage().get(0);
					}
					if (image != null) {
						String imageUrlString = image.getImageUrl();
						boolean hasPortrait = Tools
								.hasPortrait(imageUrlString);
						if (!hasPortrait) {
							imageUrlString = image.getThumbnailUrl();
							hasPortrait = Tools
									.hasPortrait(imageUrlString);
						}
						if (hasPortrait) {
							isHasImg = true;
							menuUserImg
									.setImageBitmap(loadingBitmap);
							// The avatar is requested at 70 dp square, for example 140 px at
							// density 2.0.
							int imageWidht = (int) ImageUtil
									.applyDimension(
											mContext,
											TypedValue.COMPLEX_UNIT_DIP,
											70F);
							YYApplication
									.getInstance()
									.getImageLoader()
									.get(imageUrlString,
											VolleyUtil.getImageListener(
													menuUserImg,
													loadingBitmap,
													loadingBitmap),
											imageWidht, imageWidht,
											true);
						}
					}
					if (!isHasImg) {
						menuUserImg
								.setImageBitmap(defaultBitmap);
					}
				}
				hourView = (TextView)mSuperMenuHead.findViewById(R.id.tv_time_hour);
				minuteView = (TextView)mSuperMenuHead.findViewById(R.id.tv_time_minute);
				secondView = (TextView)mSuperMenuHead.findViewById(R.id.tv_time_second);
				this.mResidualTime = residualTime;
				setListViewTop();
				if(mHandler == null)mHandler = new Handler();
				
				superMenuTitleView = (TextView)mSuperMenuHead.findViewById(R.id.super_menu_text);
				GetSuperMenuResponse response = YYPreferences.getInstance().getGetSuperMenuResponse();
				if(response != null){
					int type = response.getType();
					if(LogUtils.DEBUG){
						LogUtils.e("显示超级招呼isUserInfoTaskFinish type="+type);
					}
					// Type 2 turns the title into a live sending counter. The target is random
					// between seeMe * 10 and seeMe * 15, for example 200 to 300 for seeMe 20. The
					// target is saved back into the stored response.
					if(type == 2){
						int seemNum = response.getSeeMeNum();
						if(seemNum > 0){
							int minSeed = seemNum*10;
							int maxSeed = seemNum*15;
							if(LogUtils.DEBUG){
								LogUtils.e("显示超级招呼isUserInfoTaskFinish minSeed="+minSeed + ", maxSeed="+maxSeed);
							}
							//随机数量
							int[] radom = Tools.randomCommon(minSeed, maxSeed, 1);
							if(radom.length > 0){
								mTotalNum = radom[0];
								response.setTotalNume(mTotalNum);
								YYPreferences.getInstance().setGetSuperMenuResponse(response);
								if(LogUtils.DEBUG){
									LogUtils.e("显示超级招呼isUserInfoTaskFinish total="+mTotalNum);
								}
							}
						}
						String title =  String.format(mTitleFormat, String.valueOf(mStartNum));
						superMenuTitleView.setText(StringUtils.setKeywordColor(title, null, String.valueOf(mStartNum), -1, mTitleColor));
						//计算每次递增已发送人数的间隔时间
						if(mTotalNum > 0){
						// Integer division happens before scaling, for example 600 seconds and a
						// target of 250 give 600 / 250 = 2, so the counter steps every 2000 ms.
						mIntervalTime = mResidualTime/mTotalNum*1000;
						if(LogUtils.DEBUG){
							LogUtils.e("显示超级招呼isUserInfoTaskFinish mIntervalTime="+mIntervalTime);
						}
						//定时更新已发送人数
						mHandler.postDelayed(sendUserNumRun, mIntervalTime);
						}
					}else{
						superMenuTitleView.setText(R.string.str_super_menu_text);
					}
				}else{
					superMenuTitleView.setText(R.string.str_super_menu_text);
				}
				
				superMenuLayout.setVisibility(View.VISIBLE);
				// The first countdown tick runs at once; after that residualTimeRun reschedules
				// itself each second.
				mHandler.postDelayed(residualTimeRun, 0L);
				if(LogUtils.DEBUG){
					LogUtils.i("显示超级页眉isUserInfoTaskFinish isFreePayVersion 开始展示页眉residualTimeRun "+residualTimeRun + ", superMenuLayout.setVisibility " +superMenuLayout.getVisibility());
				}
			}
		}
	}
	
	/**
	 * Countdown tick: it shows mResidualTime as two-digit hour, minute and second fields,
	 * schedules the next tick while time remains, and then decrements the counter.
	 */
	private Runnable residualTimeRun =  new Runnable() {
		@Override
		public void run() {
			StringBuffer stringBuffer;
			// The separator is the full-width colon that formatLongToTimeStr places between the
			// fields.
			String[] split = formatLongToTimeStr(mResidualTime).split("：");
			for (int i = 0; i < split.length; i++) {
				if (i == 0 && hourView != null) {
					String hour = split[0];
					stringBuffer = new StringBuffer();
					hourView.setText(stringBuffer.append(
							hour.length() == 2 ? hour : "0" + hour).toString());
				}
	
				if (i == 1 && minuteView != null) {
					String minute = split[1];
					StringBuffer buffer = new StringBuffer();
					minuteView
							.setText(buffer
									.append(minute.length() == 2 ? minute
											: "0" + minute).toString());
				}
	
				if (i == 2 && secondView != null) {
					String second = split[2];
					StringBuffer stringBufferx = new StringBuffer();
					secondView.setText(stringBufferx
							.append(second.length() == 2 ? second : "0"
									+ second).toString());
				}
	
			}
			if(mHandler != null){
				// Zero left ends the run: the saved exit time is cleared so init will not resume
				// it, the header hides and, when a header response is stored, the counter stops
				// and the result event is posted.
				if(mResidualTime>0){
					mHandler.postDelayed(this, 1000);
				}else{
					mHandler.removeCallbacks(this);
					YYPreferences.getInstance().setSuperMenuExitTime(0);
					if(superMenuLayout != null){
						superMenuLayout.setVisibility(View.GONE);
						
						GetSuperMenuResponse response = YYPreferences.getInstance().getGetSuperMenuResponse();
						if(response != null){
							if(response.getType() == 2){
								mHandler.removeCallbacks(sendUserNumRun);
							}
							
							EventBusHelper.getDefault().post(new ShowSuperRecommendResultEvent());
						}
					}
					if (LogUtils.DEBUG) {
						LogUtils.e("isFreePayVersion isShowFreeRecommendDialog = "+isShowFreeRecommendDialog+", mSuperMenuHead "
								+ String.valueOf(mSuperMenuHead));
					}
					if(LogUtils.DEBUG){
						LogUtils.i("是否移除removeHeaderView超级页眉 isFreePay = "+Tools.isFreePay() + ", isUserInfoTaskFinish="+Tools.isUserInfoTaskFinish()+", mSuperMenuHead "+String.valueOf(mSuperMenuHead));
					}
					// The header row is removed from the list only when free pay and the info task
					// are both done, so otherwise the header can be shown again later.
					if(Tools.isFreePay() && Tools.isUserInfoTaskFinish() && mSuperMenuHead != null){
						mListView.removeHeaderView(mSuperMenuHead);
					}
					isShowFreeRecommendDialog = false;
					if(LogUtils.DEBUG)LogUtils.d("isFreePayVersion","超级页眉展示到期,已关闭显示");
				}
			}
			
			mResidualTime--;
		}
	};
	
	private Runnable sendUserNumRun =  new Runnable() {
		
		@Override
		public void run() {
			// Increments before the check, so the title counts 1, 2, 3 and so on up to mTotalNum,
			// and the runnable stops on the step after that.
			mStartNum++;
			
			if(LogUtils.DEBUG){
				LogUtils.e("显示超级招呼isUserInfoTaskFinish sendUserNumRun mStartNum="+mStartNum);
			}
			
			if(mHandler != null){
				if(mStartNum <= mTotalNum){
					if(superMenuTitleView != null){
						String title =  String.format(mTitleFormat, String.valueOf(mStartNum));
						superMenuTitleView.setText(StringUtils.setKeywordColor(title, null, String.valueOf(mStartNum), -1, mTitleColor));
	
					}
					mHandler.postDelayed(this, mIntervalTime);
				}else{
					mHandler.removeCallbacks(this);
				}
			}
		}
	};

	/**
	 * Splits a number of seconds into hour, minute and second joined by full-width colons, without
	 * padding. For example, 3725 gives 62 minutes and 5 seconds, then 1 hour and 2 minutes, which
	 * is "1：2：5".
	 */
	public String formatLongToTimeStr(Long time) {
		int hour = 0;
		int minute = 0;
		int second = time.intValue();
		if (second > 60) {
			minute = second / 60;
			second = second % 60;
		}
		if (minute > 60) {
			hour = minute / 60;
			minute = minute % 60;
		}
		String strtime = hour+ "：" + minute + "：" + second;
		return strtime;
	}
	
	/**
	 * 限制输入长度的InputFilter，超出部分截断并以"..."结尾
	 * 	editText.setFilters(new InputFilter[]{new TextInputFilter(1)});
	 */
		class TextInputFilter implements InputFilter {
		    private int mMax;

		    public TextInputFilter(int max) {
		        mMax = max;
		    }

		    @Override
		    public CharSequence filter(CharSequence source, int start, int end,
		            Spanned dest, int dstart, int dend) {
		        // keep is the room left after the replaced range is removed. For example, a max of
		        // 10, an 8-character field and 5 inserted characters give 10 - 8 = 2, so the first
		        // 2 characters plus "..." are inserted.
		        int keep = mMax - (dest.length() - (dend - dstart));
		        
		        if (keep <= 0) {
		            return "";
		        } else if (keep >= end - start) {
		            return null; // keep original
		        } else {
		            keep += start;
		            // Backing off one character avoids cutting a surrogate pair in half; if that
		            // leaves nothing, the insertion is dropped.
		            if (Character.isHighSurrogate(source.charAt(keep - 1))) {
		                --keep;
		                if (keep == start) {
		                    return "";
		                }
		            }
		              StringBuffer str = new StringBuffer(source.subSequence(start, keep));
		              str.append("...");
		            return str;
		        }
		    }
		}
	
		/**
		 * 支付宝免密支付收款码
		 */
		public void alipayCollection(String url){
			// The link is opened with a VIEW intent only when the payment app is installed and the
			// link contains "alipay"; any other link is shown as a toast.
			if(!StringUtils.isEmpty(url)){
				if(isMobile_spExist()){
					if(url.indexOf("alipay")>-1){
						Intent intent = new Intent(Intent.ACTION_VIEW,
								Uri.parse(url));  
						startActivity(intent);
					}else{
						Tools.showToast(url);
					}
				}else{
					//提示安装支付宝
					Tools.showToast("对不起，请您安装支付宝");
				}
				
			}else{
				Tools.showToast("支付宝免密支付失败");
				if(LogUtils.DEBUG){
					LogUtils.i("devlog activity", "url = "+url);
				}
			}
		}
		
		/**
		 * 检测是否存在支付宝
		 */
		public boolean isMobile_spExist(){
			// Scans every installed package for the Alipay app's package name, ignoring case.
			PackageManager manager = YYApplication.getInstance().getPackageManager();
			List<PackageInfo> pkgList = manager.getInstalledPackages(0);
			for (int i = 0; i < pkgList.size(); i++) {
				PackageInfo pI = pkgList.get(i);
				if (pI.packageName.equalsIgnoreCase("com.eg.android.AlipayGphone")){
					return true;
				}
			}
			return false;
		}
}
