/*
 * Drives the app's background polling. One-shot AlarmManager alarms send action broadcasts back to
 * this receiver, which re-arms the alarm for the next round, issues the matching server request
 * and handles the reply in analysisObj. Each poll type is keyed by a request code plus an action
 * string, and startLoopAlarm and stopLoopAlarm build the same intent, so a later start replaces
 * the pending alarm and a stop cancels it. The YYPreferences flag isOpenLoopPush gates most
 * polling: connectivity broadcasts clear it when the network drops, and set it again when a
 * network returns, which also restarts the notification alarm. Cursors returned by the server
 * (message time, message box id, newest tweet id, visitor time) are stored and sent with the next
 * request, so each poll asks only for what came after the previous one.
 */
package com.app.receiver;

import static com.yy.util.LogUtils.DEBUG;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.PowerManager;

import com.app.R;
import com.app.YYApplication;
import com.app.api.RequestApiData;
import com.app.db.YouYuanDb;
import com.app.event.EventNetWorkChang;
import com.app.event.UpdateMsgStateEvent;
import com.app.event.UpdateNewMsgCountEvent;
import com.app.event.UpdateNewThingRedDotEvent;
import com.app.model.FemaleMsgBox;
import com.app.model.Image;
import com.app.model.MsgBox;
import com.app.model.MsgBoxTweet;
import com.app.model.Online;
import com.app.model.PushCfg;
import com.app.model.PushMsg;
import com.app.model.SeeMe;
import com.app.model.Tweet;
import com.app.model.UGCCfg;
import com.app.model.User;
import com.app.model.UserBase;
import com.app.model.db.DBHeadMenu;
import com.app.model.db.DBTask;
import com.app.model.request.GetLoopMsgRequest;
import com.app.model.request.GetTweetListRequest;
import com.app.model.request.LoopVisitorRequest;
import com.app.model.response.CheckOnlineResponse;
import com.app.model.response.GetConfigInfoResponse;
import com.app.model.response.GetLoopMsgResponse;
import com.app.model.response.GetTweetListResponse;
import com.app.model.response.LoopVisitorResponse;
import com.app.model.response.TweetMsgListResponse;
import com.app.util.EventBusHelper;
import com.app.util.Tools;
import com.app.util.cache.YYPreferences;
import com.yy.util.LogUtils;
import com.yy.util.file.FileUtils;
import com.yy.util.net.NewHttpResponeCallBack;
import com.yy.util.string.StringUtils;

import java.util.ArrayList;

/**
 * Acts both as the broadcast entry point and as the HTTP callback for requests issued from
 * onReceive. Replies of every kind arrive in onSuccess and are dispatched by their response class.
 */
public class AlarmReceiver extends BroadcastReceiver implements NewHttpResponeCallBack {

	/**
	 * Compared against differences of System.currentTimeMillis in refreshLoopMsg, so the value is
	 * in milliseconds.
	 */
	private static final long lastIntervalTime = 2000;// 刷新消息间隔时间（2s）,低于2s直接忽略
	public final static String LOOP_TAG = "loop";
	/**
	 * Each request code, paired with its action string, keys one PendingIntent. Reusing a code
	 * with the same action replaces that poll's alarm instead of adding a second one.
	 */
	public final static int NOTIFICATION_REQUEST_CODE = 20;// 通知轮询ID
	public final static int NEAR_BY_REQUEST_CODE = 30;//附近妹子UGC轮询
	public final static int MSG_BOX_TWEET_REQUEST_CODE = 40;//妹子动态UGC轮询
	public final static int CHECK_ONLINE_REQUEST_CODE = 50;//检查在线状态轮询
	public final static int VISITOR_REQUEST_CODE = 60;//查看我的爷们轮训ID
	public final static int PRAISE_REQUEST_CODE = 70;//点赞轮训ID

	@Override
	public void onReceive(Context context, Intent intent) {
		// Routes by intent action. The connectivity case may return early. Each alarm action
		// re-arms its own one-shot alarm before issuing its request, so the next round is
		// scheduled whatever the request's outcome.
		String action = intent.getAction();
		if (DEBUG) {
			LogUtils.w(LOOP_TAG, "AlarmReceiver action " + action);
			FileUtils.writeFileSdcard("AlarmReceiver action " + action);
		}

		if (DEBUG) {
			LogUtils.w(LOOP_TAG, "AlarmReceiver 应用是否前台显示：" + Tools.isRunningForeground());
		}

		YYPreferences pref = YYPreferences.getInstance();

		if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {// 手机连网状态改变
			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = connectivityManager.getActiveNetworkInfo();

			// The resource flag is read once and decides whether network change events are posted
			// on the event bus, both when the network is lost and when it returns.
			boolean aBoolean = YYApplication.getInstance().getResources()
					.getBoolean(R.bool.revord_video_switch);

			// With no active network, or one that is not available, the loop flag is cleared and
			// the method returns, so none of the action branches below run for this broadcast.
			if (info == null || !info.isAvailable()) {
				if (aBoolean) {
					EventNetWorkChang eventNetWorkChang = new EventNetWorkChang();
					eventNetWorkChang.setIsEnabled(false);
					EventBusHelper.getDefault().post(eventNetWorkChang);
				}

				if (DEBUG) {
					LogUtils.w(LOOP_TAG, "网络状态已经改变，没有可用网络");
				}
				// Clearing this flag makes the nearby and visitor handlers cancel their alarms
				// when they next fire, and makes getNotification skip its request.
				pref.setOpenLoopPush(false);
				return;
			}

			String name = info.getTypeName();
			if (DEBUG) {
				LogUtils.w(LOOP_TAG, "当前网络名称：" + name);
			}

			// The notification alarm is restarted only when the flag was off, so repeated
			// connectivity broadcasts while online do not keep resetting its countdown.
			if (!pref.isOpenLoopPush()) {
				startNotificationAlarm();

				pref.setOpenLoopPush(true);
			}

			if (aBoolean) {
				EventNetWorkChang eventNetWorkChang = new EventNetWorkChang();
				eventNetWorkChang.setIsEnabled(true);
				EventBusHelper.getDefault().post(eventNetWorkChang);
			}
		}

		if (DEBUG) {
			LogUtils.w(LOOP_TAG, "AlarmReceiver 是否开启轮询取信isOpenLoopPush："
					+ pref.isOpenLoopPush());
			FileUtils.writeFileSdcard("AlarmReceiver 是否开启轮询取信isOpenLoopPush："
					+ pref.isOpenLoopPush());
		}

		// A connectivity action never equals any of these strings, so after a connectivity
		// broadcast no branch below matches.
		if (Intent.ACTION_BOOT_COMPLETED.equals(action)) {// 启动轮询服务
			startNotificationAlarm();

			// 发送广播，启动守护进程
			Intent i = new Intent("com.renmevo.yyhl.start.fork");
			// Sends a broadcast with a fixed action string. Which receiver handles it is not
			// decided here.
			context.sendBroadcast(i);
		} else if ("com.yy.LOOP_NOTIFICATION".equals(action)) {// 检测通知
			if (DEBUG) {
				FileUtils.writeFileSdcard("执行轮询start");
			}

			// Re-armed before polling, so the next round is scheduled even when getNotification
			// skips the request because loop push is off.
			startNotificationAlarm();

			getNotification();

		} else if ("com.yy.LOOP_NEARBY".equals(action)) {// 检测附近妹子UGC
			if (pref.isOpenLoopPush()) {
				startNearByAlarm();
				// Requests tweets for the other gender value: a stored gender of 0 yields 1, and
				// any other stored value yields 0.
				int gender = pref.getGender() == 0 ? 1 : 0;
				// The stored newest thing id acts as a cursor, and analysisObj advances it from
				// the reply.
				GetTweetListRequest request = new GetTweetListRequest(gender, pref.getNewestThingId(),
						"0", pref.getProvinceId());

				RequestApiData.getInstance().getTweetList(request, GetTweetListResponse.class,
						this);
			}else{
				// With loop push off, this alarm is cancelled rather than re-armed. The nearby
				// loop then stays stopped until startNearByAlarm or refreshTweetList is called
				// again.
				stopNearByAlarm();
			}
		} else if("com.yy.LOOP_MSG_BOX_TWEET".equals(action)){//检测妹子动态
		}

		// This is a separate if rather than another else-if. Since the action string can match
		// only one constant, the behaviour is the same.
		if("com.yy.LOOP_VISITOR".equals(action)){

			if(pref.isOpenLoopPush()){
				startVisitorAlarm();

				// In the background the alarm keeps firing and re-arming, but no visitor request
				// is sent.
				if(Tools.isRunningForeground()){
					// The timestamp stored in the database task state is preferred. The
					// preferences copy is the fallback when the database, its task or the value is
					// missing or empty. Both copies are written together when a visitor reply
					// arrives.
					String lastTime = null;
					YouYuanDb db = YouYuanDb.getInstance();
					if (db != null) {
						DBTask task = db.getTaskState();
						if (task != null) {
							lastTime = task.getVisitorLastTime();
						}
					}

					if (StringUtils.isEmpty(lastTime)) {
						lastTime = YYPreferences.getInstance()
								.getVisitorLastTime();
					}

					// lastTime may still be empty here if neither store held a value; it is passed
					// on as is.
					LoopVisitorRequest request = new LoopVisitorRequest(lastTime);

					RequestApiData.getInstance().loopVisitor(request, LoopVisitorResponse.class, this);

				}

			}else{
				stopVisitorAlarm();
			}

		}
	}

	/**
	 * 刷新消息api
	 */
	public static void refreshLoopMsg() {
		// Forces an immediate message poll outside the alarm cycle, throttled to one call per 2 s.
		// For example, with the last refresh at 10000 ms and now at 11500 ms, the difference of
		// 1500 is below 2000, so the call returns without a request.
		YYPreferences pref = YYPreferences.getInstance();
		YYApplication application = YYApplication.getInstance();
		long time = application.getLastRefreshMsgTime();

		if (DEBUG) {
			LogUtils.d(LOOP_TAG, "上一次刷新轮询消息时间：" + time);
			FileUtils.writeFileSdcard("上一次刷新轮询消息时间：" + time);
		}

		if ((System.currentTimeMillis() - application
				.getLastRefreshMsgTime()) < lastIntervalTime) {
			if (DEBUG) {
				LogUtils.d(LOOP_TAG, "距离上次请求轮询时间小于：" + lastIntervalTime);
				FileUtils.writeFileSdcard("距离上次请求轮询时间小于：" + lastIntervalTime);
			}
			return;
		}

		// The pending notification alarm is cancelled and the refresh time recorded before the
		// request. The alarm is re-armed after the request is issued, so the next scheduled poll
		// comes a full interval after this refresh instead of shortly after it.
		stopNotificationAlarm();
		application.setLastRefreshMsgTime(System.currentTimeMillis());

		// This is a static context with no receiver instance, so an anonymous callback is used. It
		// hands replies to the same analysisObj the instance callback uses. The first argument is
		// always 1 here, while getNotification passes 1 or 2 depending on foreground state.
		RequestApiData.getInstance().getLoopMsg(
				new GetLoopMsgRequest(1, pref.getMessageBoxId(), pref
						.getMessageTime()), GetLoopMsgResponse.class,
				new NewHttpResponeCallBack() {

					@Override
					public void onSuccess(String apiName, Object object) {
						if (DEBUG) {
							LogUtils.v(LOOP_TAG, "立即刷新轮询消息onSuccess apiName "
											+ apiName + ", object " + object);
							FileUtils.writeFileSdcard("立即刷新轮询消息onSuccess apiName "
									+ apiName + ", object " + object);
						}

						analysisObj(apiName, object);
					}

					@Override
					public void onResponeStart(String apiName) {
					}

					@Override
					public void onLoading(String apiName, long count,
							long current) {
					}

					@Override
					public void onFailure(String apiName, Throwable t,
							int errorNo, String strMsg) {
						if (DEBUG) {
							LogUtils.v(LOOP_TAG, "onFailure apiName " + apiName
									+ ", strMsg " + strMsg);
							FileUtils.writeFileSdcard("onFailure apiName "
									+ apiName + ", strMsg " + strMsg);
						}
					}
				});

		// Called right after the request is issued, regardless of whether it later succeeds or
		// fails.
		startNotificationAlarm();
	}
	/**
	 * Alarm-driven message poll that does nothing when loop push is off. The first request
	 * argument is 1 in the foreground and 2 in the background.
	 */
	private void getNotification() {
		YYPreferences pref = YYPreferences.getInstance();
		if (DEBUG) {
			LogUtils.d(LOOP_TAG,"是否开启轮询推送：" + pref.isOpenLoopPush());
			FileUtils.writeFileSdcard("是否开启轮询推送：" + pref.isOpenLoopPush());
		}

		if (pref.isOpenLoopPush()) {


			RequestApiData.getInstance().getLoopMsg(
					new GetLoopMsgRequest(Tools.isRunningForeground() ? 1 : 2,
							pref.getMessageBoxId(), pref.getMessageTime()),
					GetLoopMsgResponse.class, this);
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
		// Every reply to a request issued from onReceive lands here. Dispatch depends on the
		// runtime class of object, so a response of an unlisted class is only logged in debug
		// builds.
		analysisObj(apiName, object);
	}
	
	
	/**
	 * 解析返回数据
	 */
	private static void analysisObj(String apiName,Object object) {

		// 轮询获得通知面板
		if (object instanceof GetLoopMsgResponse) {
			// The stored message time and box id are sent by getNotification and refreshLoopMsg.
			// They are overwritten only with non-empty values, so a reply without them leaves the
			// previous cursor in place.
			GetLoopMsgResponse response = (GetLoopMsgResponse) object;

			YYPreferences pref = YYPreferences.getInstance();

			String lastTime = response.getLastTime();
			if (!StringUtils.isEmpty(lastTime)) {
				// 保存此次记录的时间戳
				pref.setMessageTime(lastTime);
			}

			String lastMsgBoxId = response.getLastMsgBoxId();
			if (!StringUtils.isEmpty(lastMsgBoxId)) {
				// 保存此次记录的ID
				pref.setMessageBoxId(lastMsgBoxId);
			}

			// The unread counts and the user refresh below happen only while the app is in the
			// foreground. Background replies just update the cursors and feed the notification.
			if (Tools.isRunningForeground()) {
				// 待阅动态数
				int tweetMsgUnreadNum = response.getTweetMsgUnreadNum();
				if (DEBUG) {
					LogUtils.d("tweetMsgUnreadNum: " + tweetMsgUnreadNum);
				}

				YYApplication.getInstance().setTweetMsgUnreadNum(
						tweetMsgUnreadNum);

				int friendMsgUnreadNum = response.getFriendMsgUnreadNum();
				if (DEBUG) {
					LogUtils.d("friendMsgUnreadNum: " + friendMsgUnreadNum);
				}

				// 更新消息tab上的红点
				if (friendMsgUnreadNum != -1) {
					EventBusHelper.getDefault().post(new UpdateMsgStateEvent(true));
				}

				YYApplication.getInstance().setFriendMsgUnreadNum(
						friendMsgUnreadNum);

			}

			// 在前台显示时才处理回执消息
			if (Tools.isRunningForeground()) {

				ArrayList<FemaleMsgBox> listFemaleMsgBox = response
						.getListMaleMsg();
				if (listFemaleMsgBox != null && listFemaleMsgBox.size() > 0) {
					YYApplication.getInstance().addListMsgBoxCache(
							listFemaleMsgBox);
				}

				// Nickname, image and age are copied onto the current user only when the reply's
				// user has the same id, the thumbnail counts as a real portrait and the image is
				// not under review. Otherwise the cached user stays untouched.
				UserBase userBase = response.getCurrUserBase();
				if (userBase != null) {
					User currentUser = YYApplication.getInstance()
							.getCurrentUser();
					if (currentUser != null
							&& userBase.getId().equals(currentUser.getId())) {
						Image image = userBase.getImage();
						if (image != null) {
							if (DEBUG) {
								LogUtils.d("轮询更新当前用户信息: nickName "
										+ userBase.getNickName()
										+ ", getThumbnailUrl "
										+ image.getThumbnailUrl());
							}

							String portraitUrl = image.getThumbnailUrl();
							// 有真实的头像且不在审核中才更新
							if (Tools.hasPortrait(portraitUrl)
									&& !Tools.isHeadcheckPortrait(image)) {
								currentUser.setNickName(userBase.getNickName());
								currentUser.setImage(image);
								currentUser.setAge(userBase.getAge());

								YYApplication.getInstance().setCurrentUser(currentUser);
							}
						}
					}
				}
			}

			// 处理反馈通知以及新妹子状态通知
			ArrayList<MsgBox> listMsgBox = response.getListMsgBox();
			// A PushMsg is built and handed to ShowNotification for every message reply, even when
			// the list is empty. Whether anything is shown is left to bindPushInfo.
			PushMsg pushMsg = new PushMsg();
			if (listMsgBox != null && listMsgBox.size() > 0) {
				pushMsg.setListMsgBox(listMsgBox);
				// For type 5, the first box in the list is also set as the single message box.
				if (response.getType() == 5) {
					pushMsg.setMsgBox(listMsgBox.get(0));
				}

			}

			pushMsg.setNewReplyMsg(response.getNewReplyMsg());
			pushMsg.setText(response.getText());
			pushMsg.setTitle(response.getTitle());
			pushMsg.setType(response.getType());
			pushMsg.setUrl(response.getUrl());
			pushMsg.setUserBase(response.getUserBase());

			pushMsg.setCode(response.getCode());
			pushMsg.setMsgType(response.getMsgType());
			pushMsg.setIconUrl(response.getIconUrl());

			ShowNotification.bindPushInfo(pushMsg);// 通知栏推送
		} else
		// 轮询最新附近动态
		if (object instanceof GetTweetListResponse) {
			YYPreferences pref = YYPreferences.getInstance();
			// Replies that arrive after loop push was turned off are dropped. This return also
			// skips the debug log at the end of the method.
			if (!pref.isOpenLoopPush()) {
				return;
			}

			GetTweetListResponse response = (GetTweetListResponse) object;
			String lastMsgId = response.getLastTweetId();
			// An empty id or "0" does not overwrite the cursor, so the next nearby request keeps
			// the last real id.
			if (!StringUtils.isEmpty(lastMsgId) && !"0".equals(lastMsgId)) {
				pref.setNewestThingId(lastMsgId);// 保存最新一条动态id
			}

			ArrayList<Tweet> listTweet = response.getTweetList();
			if (listTweet != null && listTweet.size() > 0) {

				YouYuanDb db = YouYuanDb.getInstance();
				// The red-dot event is posted from the save-finished callback, so it follows the
				// database write rather than the reply.
				db.saveTweetListAsync(listTweet, pref.getConditionType(), new YouYuanDb.ISaveOkListener() {
					@Override
					public void onSaveOk() {
						EventBusHelper.getDefault().post(new UpdateNewThingRedDotEvent());
					}
				});
			}
		} else
			// 轮询获得跟妹子动态
			if (object instanceof TweetMsgListResponse) {
				YYPreferences pref = YYPreferences.getInstance();
				if (!pref.isOpenLoopPush()) {
					return;
				}

				TweetMsgListResponse response = (TweetMsgListResponse) object;
				String lastMsgId = response.getLastTweetId();
				// Same cursor rule as the nearby branch: empty and "0" ids are ignored.
				if (!StringUtils.isEmpty(lastMsgId) && !"0".equals(lastMsgId)) {
					pref.setMsgBoxTweetLastId(lastMsgId);// 保存最新一条跟妹子动态id
				}

				ArrayList<MsgBoxTweet> listTweet = response.getTweetList();
				if (listTweet != null && listTweet.size() > 0) {

					YouYuanDb.getInstance();
				}
			}else if(object instanceof CheckOnlineResponse){//检测男友在线状态
				CheckOnlineResponse response = (CheckOnlineResponse) object;
				YYPreferences pref = YYPreferences.getInstance();
				// The type from the reply is stored in preferences as is.
				pref.setUploadUidType(response.getType());
				ArrayList<Online> listSatae = response.getListState();// 在线和离线状态
				if(listSatae != null && listSatae.size() > 0){
					if(DEBUG){
						LogUtils.d("online", listSatae);
					}
					// Online states for all listed users are written to the message boxes. A null
					// or empty list skips the write.
					YouYuanDb.getInstance().UpdateMsgBoxOnlieState(listSatae);
				}

				ArrayList<Online> listOnline = response.getListOnline(); // 刚上线用户
				if(listOnline != null && listOnline.size() > 0){
					// Only the first newly online user gets a header entry; any others in the list
					// are ignored.
					Online online = listOnline.get(0); // 只处理第一个
					if(online != null){
						// The user is looked up in the stored message boxes, and no entry is saved
						// when the lookup yields null.
						YouYuanDb.getInstance().getMsgBoxUserBase(online.getUid(),new YouYuanDb.IGetDBCallBack<UserBase>() {
							
							@Override
							public void callBack(UserBase result) {
								if(result != null){
									PushMsg pushMsg = new PushMsg();
									pushMsg.setType(10);
									pushMsg.setUserBase(result);
									pushMsg.setText("和你聊过的"+result.getNickName()+"上线了");
									// 存入页眉中
									if(DEBUG){
										LogUtils.d("online", "页眉过期时间：" + pref.getOnlineHeadMenuExpire());
									}
									// The stored expiry is in seconds, and multiplying by 1000
									// gives milliseconds. For example, 3600 becomes 3600000.
									pushMsg.setExpireTime(pref.getOnlineHeadMenuExpire()*1000);//转换为毫秒
									DBHeadMenu.Tool.save(pushMsg);
								}
							}
						});
					}
				}

			} else if (object instanceof LoopVisitorResponse) {//查看我的爷们

				LoopVisitorResponse response = (LoopVisitorResponse) object;

				// A non-empty visitor time is written to preferences and to the database task
				// state, the two places the visitor handler in onReceive reads from.
				String lastTime = response.getLastTime();
				if(!StringUtils.isEmpty(lastTime)){
					YYPreferences.getInstance().setVisitorLastTime(lastTime);

					YouYuanDb db = YouYuanDb.getInstance();
					if (db != null) {
						DBTask task = db.getTaskState();
						if(task != null){
							task.setVisitorLastTime(lastTime);
							db.saveTaskState(task);
						}

					}
				}



				ArrayList<SeeMe> listSeeMe = response.getListSeeMe();

				// The event carries the number of visitors in this reply; for example, three
				// entries post a count of 3.
				if(listSeeMe != null && listSeeMe.size() > 0){
					// 有查看我的妹子更新红点然后更新提示圆点
					EventBusHelper.getDefault().post(new UpdateNewMsgCountEvent(4000, listSeeMe.size()));
				}

			}
		
		// Reached for every reply except the two tweet branches that returned early because loop
		// push was off.
		if (DEBUG) {
			LogUtils.v(LOOP_TAG, "onSuccess apiName " + apiName + ", object " + object);
			FileUtils.writeFileSdcard("onSuccess apiName " + apiName + ", object " + object);
		}
		
	}

	@Override
	public void onFailure(String apiName, Throwable t, int errorNo,
						  String strMsg) {

		// Failures are only logged in debug builds. Because each alarm handler re-arms before
		// sending its request, the next poll still runs.
		if (DEBUG) {
			LogUtils.v(LOOP_TAG, "onFailure apiName " + apiName + ", strMsg " + strMsg);
			FileUtils.writeFileSdcard("onFailure apiName " + apiName + ", strMsg " + strMsg);
		}

	}

	/**
	 * 通知（妹子状态，反馈消息，点赞，推荐）
	 */
	public static void startNotificationAlarm() {
		// The foreground loop time is used only while the app is in the foreground and the screen
		// is on. A dark screen or background state uses the background loop time. The values are
		// seconds, since startLoopAlarm multiplies by 1000.
		PowerManager pm = (PowerManager) YYApplication.getInstance()
				.getSystemService(Context.POWER_SERVICE);

		long timeOut;
		YYPreferences pref = YYPreferences.getInstance();
		if (Tools.isRunningForeground()) {// 前台
			if (pm.isScreenOn()) {// 屏幕亮
				timeOut = pref.getLoopTime();

			} else {// 屏幕暗
				timeOut = pref.getBgLoopTime();

			}

		} else {// 后台
			timeOut = pref.getBgLoopTime();
		}

		startNotificationAlarm(timeOut);

	}

	/**
	 * Debug logging reads stack element 1, the direct caller, so the log shows which code path
	 * re-armed the notification poll.
	 */
	public static void startNotificationAlarm(long time) {
		if (DEBUG) {
			PowerManager pm = (PowerManager) YYApplication.getInstance()
					.getSystemService(Context.POWER_SERVICE);
			StackTraceElement[] tmpStaTraEle = new Throwable().getStackTrace();
			String flag = tmpStaTraEle[1].getFileName() + "->"
					+ tmpStaTraEle[1].getMethodName() + "->"
					+ tmpStaTraEle[1].getLineNumber() + ":";
			String output = String.format("[%s] %s", flag, "AlarmReceiver action "
					+ "com.yy.LOOP_NOTIFICATION" + ", interval "
					+ time + ", isRunningForeground "
					+ Tools.isRunningForeground() + ", isScreenOn "
					+ pm.isScreenOn());
			LogUtils.d(LOOP_TAG, output);
		}

		startLoopAlarm(NOTIFICATION_REQUEST_CODE,
				"com.yy.LOOP_NOTIFICATION", time);
	}
	/**
	 * Cancels the pending notification alarm. Nothing re-arms it until startNotificationAlarm is
	 * called again.
	 */
	public static void stopNotificationAlarm() {

		if (DEBUG) {
			StackTraceElement[] tmpStaTraEle = new Throwable().getStackTrace();
			String flag = tmpStaTraEle[1].getFileName() + "->"
					+ tmpStaTraEle[1].getMethodName() + "->"
					+ tmpStaTraEle[1].getLineNumber() + ":";
			String output = String.format("[%s] %s", flag, "AlarmReceiver "
					+ "stopNotificationAlarm 关闭轮询 ");
			LogUtils.d(LOOP_TAG, output);
			FileUtils.writeFileSdcard("AlarmReceiver "
					+ "stopNotificationAlarm 关闭轮询 ");
		}

		stopLoopAlarm(NOTIFICATION_REQUEST_CODE,
				"com.yy.LOOP_NOTIFICATION");
	}


	/**
	 * UGC附近妹子轮询
	 */
	public static void startNearByAlarm() {
		// 如果动态，分离则不进行推送
		if(YYApplication.getInstance().getIsShowNewSearch() != 1){
			// Interval in seconds. 120 is used when there is no config or no UGC section;
			// otherwise the configured loop time applies. When getIsShowNewSearch() returns 1, no
			// alarm is set at all, so the nearby loop ends after its current round.
			long interval = 120;
			YYApplication mContext = YYApplication.getInstance();
			GetConfigInfoResponse response = mContext.getConfigInfo();
			if(response != null){
				UGCCfg cfg = response.getUgcCfg();
				if(cfg != null){
					interval = cfg.getUgcLoopTime();
				}
			}

			startNearByAlarm(interval);
		}

	}

	/**
	 * UGC妹子刷新
	 */
    public static void refreshTweetList() {
        // Schedules the nearby poll 5 s from now. It replaces any pending nearby alarm because it
        // shares the same request code and action.
        startNearByAlarm(5);
    }

    /**
     * Public entry point that bypasses the search-mode check and config lookup of the no-argument
     * variant.
     */
    public static void startNearByAlarm(long time) {
		if (DEBUG) {
			PowerManager pm = (PowerManager) YYApplication.getInstance()
					.getSystemService(Context.POWER_SERVICE);
			StackTraceElement[] tmpStaTraEle = new Throwable().getStackTrace();
			String flag = tmpStaTraEle[1].getFileName() + "->"
					+ tmpStaTraEle[1].getMethodName() + "->"
					+ tmpStaTraEle[1].getLineNumber() + ":";
			String output = String.format("[%s] %s", flag, "AlarmReceiver "
					+ "startNearByAlarm 开启轮询"+" action " + "com.yy.LOOP_NEARBY" + ", interval "
					+ time + ", isRunningForeground "
					+ Tools.isRunningForeground() + ", isScreenOn "
					+ pm.isScreenOn());
			LogUtils.i(LOOP_TAG, output);
		}

		startLoopAlarm(NEAR_BY_REQUEST_CODE, "com.yy.LOOP_NEARBY",
				time);
	}

	/**
	 * Cancels the nearby alarm. The LOOP_NEARBY handler also calls it when loop push is off.
	 */
	public static void stopNearByAlarm() {

		if (DEBUG) {
			StackTraceElement[] tmpStaTraEle = new Throwable().getStackTrace();
			String flag = tmpStaTraEle[1].getFileName() + "->"
					+ tmpStaTraEle[1].getMethodName() + "->"
					+ tmpStaTraEle[1].getLineNumber() + ":";
			String output = String.format("[%s] %s", flag, "AlarmReceiver "
					+ "startNearByAlarm 关闭轮询 ");
			LogUtils.i(LOOP_TAG, output);
		}

		stopLoopAlarm(NEAR_BY_REQUEST_CODE,
				"com.yy.LOOP_NEARBY");
	}
	
	
	/**
	 * UGC动态妹子轮询
	 */
	public static void startMsgBoxTweetAlarm() {
		// This default is kept when there is no config or no push section. Otherwise the
		// configured tweet message time is passed to startLoopAlarm, which treats it as seconds.
		long interval = 120000;
		YYApplication mContext = YYApplication.getInstance();
		GetConfigInfoResponse response = mContext.getConfigInfo();
		if(response != null){
			PushCfg cfg = response.getPushCfg();
			if(cfg != null){
				interval = cfg.getTweetMsgTime();
			}
		}
		
		if (DEBUG) {
			StackTraceElement[] tmpStaTraEle = new Throwable().getStackTrace();
			String flag = tmpStaTraEle[1].getFileName() + "->"
					+ tmpStaTraEle[1].getMethodName() + "->"
					+ tmpStaTraEle[1].getLineNumber() + ":";
			String output = String.format("[%s] %s", flag, "AlarmReceiver "
					+ "startNearByAlarm 开启轮询"+" action " + "com.yy.LOOP_MSG_BOX_TWEET" + ", interval "
					+ interval + ", isRunningForeground "
					+ Tools.isRunningForeground());
			LogUtils.i(LOOP_TAG, output);
		}
		
		startLoopAlarm(MSG_BOX_TWEET_REQUEST_CODE, "com.yy.LOOP_MSG_BOX_TWEET",
				interval);
	}

	
	/**
	 * Cancels the alarm keyed by MSG_BOX_TWEET_REQUEST_CODE and its action.
	 */
	public static void stopMsgBoxTweetAlarm() {

		if (DEBUG) {
			StackTraceElement[] tmpStaTraEle = new Throwable().getStackTrace();
			String flag = tmpStaTraEle[1].getFileName() + "->"
					+ tmpStaTraEle[1].getMethodName() + "->"
					+ tmpStaTraEle[1].getLineNumber() + ":";
			String output = String.format("[%s] %s", flag, "AlarmReceiver "
					+ "startNearByAlarm 关闭轮询 ");
			LogUtils.i(LOOP_TAG, output);
		}

		stopLoopAlarm(MSG_BOX_TWEET_REQUEST_CODE,
				"com.yy.LOOP_MSG_BOX_TWEET");
	}
	/**
	 * 检测男友在线状态
	 */
	public static void startCheckOnlineAlarm() {
		
		YYPreferences pref = YYPreferences.getInstance();
		
		if(DEBUG){
			LogUtils.d("online", "开启检测在线状态轮询："+"isPayBoy="+pref.isPayBoy()+", getOnlineLoopTime ="+pref.getOnlineLoopTime() );
		}
		// The online check is armed only when isPayBoy() returns 1 and the stored loop time is not
		// -1; -1 acts as the switch that disables this poll.
		if(pref.isPayBoy()==1){
			long interval = pref.getOnlineLoopTime();
			
			if (interval != -1) {

				if (DEBUG) {
					PowerManager pm = (PowerManager) YYApplication.getInstance()
							.getSystemService(Context.POWER_SERVICE);
					StackTraceElement[] tmpStaTraEle = new Throwable().getStackTrace();
					String flag = tmpStaTraEle[1].getFileName() + "->"
							+ tmpStaTraEle[1].getMethodName() + "->"
							+ tmpStaTraEle[1].getLineNumber() + ":";
					String output = String.format("[%s] %s", flag, "AlarmReceiver "
							+ "startCheckOnlineAlarm 开启轮询"+" action " + "com.yy.LOOP_ONLINE" + ", interval "
							+ interval + ", isRunningForeground "
							+ Tools.isRunningForeground() + ", isScreenOn "
							+ pm.isScreenOn());
					LogUtils.i(LOOP_TAG, output);
				}
				
				startLoopAlarm(CHECK_ONLINE_REQUEST_CODE, "com.yy.LOOP_ONLINE",
						interval);
			}
		}
		
	}

	
	public static void stopCheckOnlineAlarm() {
		if(DEBUG){
			LogUtils.d("online", "关闭检测在线状态轮询");
		}

		if (DEBUG) {
			StackTraceElement[] tmpStaTraEle = new Throwable().getStackTrace();
			String flag = tmpStaTraEle[1].getFileName() + "->"
					+ tmpStaTraEle[1].getMethodName() + "->"
					+ tmpStaTraEle[1].getLineNumber() + ":";
			String output = String.format("[%s] %s", flag, "AlarmReceiver "
					+ "startCheckOnlineAlarm 关闭轮询 ");
			LogUtils.i(LOOP_TAG, output);
		}

		// Cancels by rebuilding the same request code and action that the start call used.
		stopLoopAlarm(CHECK_ONLINE_REQUEST_CODE,
				"com.yy.LOOP_ONLINE");
	}


	/**
	 * 开启查看我的爷们
	 */
	public static void startVisitorAlarm() {

		YYPreferences pref = YYPreferences.getInstance();
		// A value of -1 means no visitor polling. Any other value is the delay in seconds until
		// the next LOOP_VISITOR broadcast.
		long interval = pref.getVisitorLoopTime();

		if (interval != -1) {

			if (DEBUG) {
				PowerManager pm = (PowerManager) YYApplication.getInstance()
						.getSystemService(Context.POWER_SERVICE);
				StackTraceElement[] tmpStaTraEle = new Throwable().getStackTrace();
				String flag = tmpStaTraEle[1].getFileName() + "->"
						+ tmpStaTraEle[1].getMethodName() + "->"
						+ tmpStaTraEle[1].getLineNumber() + ":";
				String output = String.format("[%s] %s", flag, "AlarmReceiver "
						+ "startVisitorAlarm 开启轮询"+" action " + "com.yy.LOOP_VISITOR" + ", interval "
						+ interval + ", isRunningForeground "
						+ Tools.isRunningForeground() + ", isScreenOn "
						+ pm.isScreenOn());
				LogUtils.i(LOOP_TAG, output);
			}

			startLoopAlarm(VISITOR_REQUEST_CODE, "com.yy.LOOP_VISITOR",
					interval);
		}

	}

	/**
	 * 关闭查看我的爷们
	 */
	public static void stopVisitorAlarm() {

		if (DEBUG) {
			StackTraceElement[] tmpStaTraEle = new Throwable().getStackTrace();
			String flag = tmpStaTraEle[1].getFileName() + "->"
					+ tmpStaTraEle[1].getMethodName() + "->"
					+ tmpStaTraEle[1].getLineNumber() + ":";
			String output = String.format("[%s] %s", flag, "AlarmReceiver "
					+ "stopVisitorAlarm 关闭轮询 ");
			LogUtils.i(LOOP_TAG, output);
		}

		// The LOOP_VISITOR handler calls this when loop push is off, so visitor polling stops
		// until startVisitorAlarm runs again.
		stopLoopAlarm(VISITOR_REQUEST_CODE,
				"com.yy.LOOP_VISITOR");
	}


	/**
	 * 开启点赞
	 */
	public static void startPraiseAlarm() {

		YYPreferences pref = YYPreferences.getInstance();
		// Same -1 rule as the visitor poll; any other value is a delay in seconds.
		long interval = pref.getPraiseLoopTime();

		if (interval != -1) {

			if (DEBUG) {
				PowerManager pm = (PowerManager) YYApplication.getInstance()
						.getSystemService(Context.POWER_SERVICE);
				StackTraceElement[] tmpStaTraEle = new Throwable().getStackTrace();
				String flag = tmpStaTraEle[1].getFileName() + "->"
						+ tmpStaTraEle[1].getMethodName() + "->"
						+ tmpStaTraEle[1].getLineNumber() + ":";
				String output = String.format("[%s] %s", flag, "AlarmReceiver "
						+ "startPraiseAlarm 开启轮询"+" action " + "com.yy.LOOP_PRAISE" + ", interval "
						+ interval + ", isRunningForeground "
						+ Tools.isRunningForeground() + ", isScreenOn "
						+ pm.isScreenOn());
				LogUtils.i(LOOP_TAG, output);
			}

			startLoopAlarm(PRAISE_REQUEST_CODE, "com.yy.LOOP_PRAISE",
					interval);
		}

	}

	/**
	 * 关闭点赞
	 */
	public static void stopPraiseAlarm() {

		if (DEBUG) {
			StackTraceElement[] tmpStaTraEle = new Throwable().getStackTrace();
			String flag = tmpStaTraEle[1].getFileName() + "->"
					+ tmpStaTraEle[1].getMethodName() + "->"
					+ tmpStaTraEle[1].getLineNumber() + ":";
			String output = String.format("[%s] %s", flag, "AlarmReceiver "
					+ "stopPraiseAlarm 关闭轮询 ");
			LogUtils.i(LOOP_TAG, output);
		}

		stopLoopAlarm(PRAISE_REQUEST_CODE,
				"com.yy.LOOP_PRAISE");
	}

	
	
	/**
	 * Schedules a single broadcast, not a repeating one, interval seconds from now; for example,
	 * interval 120 fires at now + 120000 ms. RTC does not wake a sleeping device, so delivery
	 * waits until the device is awake. FLAG_UPDATE_CURRENT with a fixed request code and action
	 * means a new call replaces the pending alarm for that poll.
	 */
	private static void startLoopAlarm(int requestCode, String action, long interval) {
		Context mContext = YYApplication.getInstance();

		Intent intentRequest = new Intent();
		intentRequest.setClass(mContext, AlarmReceiver.class);
		intentRequest.setAction(action);

		PendingIntent pReqIntent = PendingIntent.getBroadcast(mContext,
				requestCode, intentRequest,
				PendingIntent.FLAG_UPDATE_CURRENT);

		AlarmManager am = (AlarmManager) mContext
				.getSystemService(Context.ALARM_SERVICE);
		am.set(AlarmManager.RTC, System.currentTimeMillis()
				+ (interval * 1000), pReqIntent);
	}
	
	/**
	 * Builds an intent equal to the one startLoopAlarm used, so the PendingIntent matches and
	 * cancel removes the pending alarm. Cancelling when no alarm is pending has no effect.
	 */
	private static void stopLoopAlarm(int requestCode, String action) {
		Context mContext = YYApplication.getInstance();

		Intent intent = new Intent();
		intent.setClass(mContext, AlarmReceiver.class);
		intent.setAction(action);

		PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext,
				requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		AlarmManager am = (AlarmManager) mContext
				.getSystemService(Context.ALARM_SERVICE);
		am.cancel(pendingIntent);
	}


}
