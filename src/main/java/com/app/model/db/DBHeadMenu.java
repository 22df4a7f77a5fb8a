/*
 * Models a notification entry stored in the yy_db_headmenu table and keyed by its type, with
 * creation time, text, JSON extra data, display time, unread flag and lifetime. Each entry reports
 * on its own whether it has been shown and whether it has expired, and type 1 is exempt from
 * expiry. The nested Tool class drives the lifecycle. save stores a push message asynchronously,
 * then clears the last-close time and posts a show event while the app is in the foreground. close
 * records the time that checkCloseTime compares against one minute. click deletes the row for most
 * types and opens the screen that matches the type.
 */
package com.app.model.db;

import android.content.Context;
import android.content.Intent;

import com.app.YYApplication;
import com.app.db.YouYuanDb;
import com.app.event.ChangePersanolLetterTabEvent;
import com.app.event.EventHeadMenuClose;
import com.app.event.EventHeadMenuDelete;
import com.app.event.EventHeadMenuShow;
import com.app.model.PushMsg;
import com.app.model.UserBase;
import com.app.ui.activity.HomeActivity;
import com.app.ui.activity.MemberSpaceActivity;
import com.app.util.EventBusHelper;
import com.app.util.Tools;
import com.google.gson.Gson;
import com.yy.util.LogUtils;
import com.yy.util.db.annotation.sqlite.Id;
import com.yy.util.db.annotation.sqlite.Table;
import com.yy.util.string.StringUtils;

/**
 * type is marked as the id column, so entries are looked up and deleted by their type value.
 */
@Table(name = "yy_db_headmenu")
public class DBHeadMenu {
	
	public interface Constants {
		/**
		 * 3600 * 1000 = 3,600,000 ms; this is used wherever an entry's lifetime is 0.
		 */
		int EXPIRE_TIME = 3600 * 1000;// 1小时
		
		/**
		 * 60,000 ms; checkCloseTime returns true for this long after close() runs.
		 */
		int CLOSE_TIME = 1000 * 60;// 1分钟
	}
	
	@Id(column = "type")
	private String type;// 消息类型
	private long time;// 创建时间
	private String text;// 消息文本
	private String extra;// 附加数据
	private long showTime;// 展示时间
	private boolean isUnread;// 是否未读
	/**
	 * 0 means not set; the first constructor and getExpireTime both replace it with EXPIRE_TIME.
	 */
	private int expireTime = 0;// 过期时间


    public DBHeadMenu() {
	}

	/**
	 * A non-zero expireTime becomes the lifetime in ms, and 0 selects EXPIRE_TIME. For example, 0
	 * gives 3,600,000 and 5000 stays 5000. A new entry starts unread with showTime 0, so isUnshow
	 * returns true.
	 */
	public DBHeadMenu(int type, long time, int expireTime, String text, String extra) {
		super();
		this.type = String.valueOf(type);
		this.time = time;
		this.text = text;
		this.extra = extra;
		this.showTime = 0;
		this.isUnread = true;
		this.expireTime = (expireTime != 0) ? expireTime : Constants.EXPIRE_TIME;
		if (LogUtils.DEBUG) {
			LogUtils.d("online", "\u9875\u7709\u8fc7\u671f\u65f6\u95f4\uff1aexpireTime = " + expireTime + ", this.expireTime = " + this.expireTime);
		}
	}

    /**
     * 首页小红点动画页眉构造函数
     * @param type
     * @param time
     * @param text
     * @param extra
     */
    public DBHeadMenu(int type, long time, String text, String extra) {
        // expireTime is left at 0 here, so getExpireTime later supplies EXPIRE_TIME.
        super();
        this.type = String.valueOf(type);
        this.time = time;
        this.text = text;
        this.extra = extra;
        this.showTime = 0;
        this.isUnread = true;
    }
	
	@SuppressWarnings("unused")
	public static class ExtraUrl {
		private String url;		
	}
	
	/**
	 * showTime is 0 from the constructors until setHasShown stamps it, so any positive timestamp
	 * counts as shown.
	 */
	public boolean isUnshow() {
		return showTime < 1;
	}
	
	public void setHasShown() {
		showTime = System.currentTimeMillis();// 设置页眉展示标示
	}
	
	/**
	 * Type 1 never expires. Other types expire once more than the lifetime has passed since time.
	 * With time = T and the default lifetime, now = T + 3,600,001 gives true and now = T +
	 * 3,600,000 gives false. getExpireTime may store the default into expireTime as a side effect.
	 */
	public boolean isExpire() {
		boolean isExpire = false;
		int type = getTypeInt();
		if (type != 1) {// 首页小红点动画页眉除外
			long now = System.currentTimeMillis();
			if (now - time > getExpireTime()) {
				isExpire = true;// 已经过期
			}
		}
		if (LogUtils.DEBUG) {
			LogUtils.d("online", "\u9875\u7709\u662f\u5426\u8fc7\u671f\uff1atype = " + type + ", isExpire = " + isExpire + ", time = " + time + ", getExpireTime = " + getExpireTime());
		}
		
		return isExpire;
	}
	
	public static class Tool {
		
		/**
		 * 保存页眉
		 */
		public static void save(final PushMsg pushMessage) {
			// The save runs asynchronously, and the steps below run inside onSaveOk rather than
			// after this call returns.
			YouYuanDb db = YouYuanDb.getInstance();
			db.saveHeadMenuAsync(pushMessage, new YouYuanDb.ISaveOkListener() {
				
				@Override
				public void onSaveOk() {
					// 存入数据库成功之后
					
					// 重置关闭标示
					YYApplication.getInstance().setLastCloseHeadMenu(0);
					// 判断本地数据库存储成功，通知主界面显示
					LogUtils.e("EventShowHeadMenu: 0");
					
					// Resetting the close time to 0 above makes checkCloseTime return false from
					// then on. The show event is posted only while the app is in the foreground.
					if (Tools.isRunningForeground()) {
						EventBusHelper.getDefault().post(new EventHeadMenuShow());
					}
				}
			});
		}
		
		/**
		 * Returns true while fewer than CLOSE_TIME ms have passed since the recorded close. Closed
		 * at C, a call at C + 30,000 gives true and one at C + 60,000 gives false. After save
		 * resets the time to 0, the difference is the whole clock value, so it returns false.
		 */
		public static boolean checkCloseTime(){
			if(System.currentTimeMillis() - YYApplication.getInstance().getLastCloseHeadMenu() 
					< Constants.CLOSE_TIME){
				return true;
			}
			return false;
		}
		
		/**
		 * 显示页眉
		 */
		public static void show() {
		}
		
		/**
		 * 关闭页眉
		 */
		public static void close() {
			// The close time is stored before the close event is posted, so a handler that runs
			// during the post already sees checkCloseTime return true.
			YYApplication.getInstance().setLastCloseHeadMenu(System.currentTimeMillis());
			// 发送关闭事件
			EventBusHelper.getDefault().post(new EventHeadMenuClose());
		}
		
		/**
		 * 点击页面
		 */
		public static void click(final Context context, final DBHeadMenu headMeun) {
			// A null entry does nothing. For every type except 1, the row is deleted first and
			// asynchronously. The delete event carrying the type is posted from the callback, so
			// it can arrive after navigation has started. Types other than 1, 2, 5, 7 and 10 are
			// only deleted and open no screen.
			if(headMeun!=null){
				final int type = headMeun.getTypeInt();
				if(type!=1){
					//删除某个页面
					YouYuanDb db =YouYuanDb.getInstance(YYApplication.getInstance());
					db.deleteHeadMenu(type, new YouYuanDb.IGetDBCallBack<Void>() {
						@Override
						public void callBack(Void v) {
							EventBusHelper.getDefault().post(new EventHeadMenuDelete(type));		
						}
					});
				}
				
				switch (type) {
				case 1:// 被人at
					// 跳转到消息界面
					Intent msgIntent = new Intent(context, HomeActivity.class);
					msgIntent.putExtra("from", "showMsgTab");
					// FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an
					// Activity, and every branch adds it.
					msgIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(msgIntent);
					//发送改变event
					ChangePersanolLetterTabEvent changeTab = new ChangePersanolLetterTabEvent(true, -1);
					EventBusHelper.getDefault().post(changeTab);
					break;
				case 5:// 运营消息
					// 跳转到运营资料页面
					Intent kongzhongIntent = new Intent(context,HomeActivity.class);
					String json= headMeun.getExtra();
					// If extra is empty or parses to null, nothing is opened, although the row has
					// already been deleted above.
					if (!StringUtils.isEmpty(json)) {
						Gson gson=new Gson();
						UserBase user= gson.fromJson(json, UserBase.class);
						if(user!=null){
							kongzhongIntent.putExtra("userBase", user);
							kongzhongIntent.putExtra("from", "adminMessage");
							kongzhongIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							context.startActivity(kongzhongIntent);
						}
					}
					break;
				case 2:
				case 7:// 匹配成功、看了我
					// 跳转到TA的空间界面
					Intent spacrIntent=new Intent(context,MemberSpaceActivity.class);
					Gson gson=new Gson();
					// Unlike cases 5 and 10, extra is parsed with no emptiness check, and the
					// result goes onto the intent unchecked.
					UserBase user=gson.fromJson(headMeun.getExtra(), UserBase.class);
					spacrIntent.putExtra("userBase", user);
					spacrIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(spacrIntent);
					break;
				case 10:// 我在线
					// Same flow as case 5, except the from extra is onlineMessage.
					Intent onlineIntent =new Intent(context, HomeActivity.class);
					String json2= headMeun.getExtra();
					if (!StringUtils.isEmpty(json2)) {
						Gson gson2=new Gson();
						UserBase user2= gson2.fromJson(json2, UserBase.class);
						if(user2!=null){
							onlineIntent.putExtra("userBase", user2);
							onlineIntent.putExtra("from", "onlineMessage");
							onlineIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							context.startActivity(onlineIntent);
						}
					}
					break;
				}
			}
		}
	}

	public String getType() {
		return type;
	}

	/**
	 * Parses the stored string with Integer.valueOf, so a null or non-numeric type throws
	 * NumberFormatException.
	 */
	public int getTypeInt() {
		return Integer.valueOf(type);
	}

	public void setType(String type) {
		this.type = type;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getExtra() {
		return extra;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public long getShowTime() {
		return showTime;
	}

	public void setShowTime(long showTime) {
		this.showTime = showTime;
	}

	public boolean isUnread() {
		return isUnread;
	}

	public void setUnread(boolean isUnread) {
		this.isUnread = isUnread;
	}

	/**
	 * Replaces a 0 lifetime with EXPIRE_TIME and stores it. Entries built by the four-argument
	 * constructor, or loaded with 0, therefore report one hour.
	 */
	public int getExpireTime() {
		if (expireTime == 0) {
			expireTime = Constants.EXPIRE_TIME;
		}
		return expireTime;
	}

	public void setExpireTime(int expireTime) {
		this.expireTime = expireTime;
	}

}
