/*
 * Data methods wrap their SQL in tasks for one single-thread executor. query posts the result to a
 * main-thread callback, write posts a save listener, runAsync reports nothing, and sync blocks the
 * caller until the result is ready. The helpers count, list, limit, updateJsonField, putConfig and
 * readConfig touch the database directly and are called only from inside such tasks. Single-field
 * changes go through a read-modify-write of the stored json text. The singleton is tied to one
 * file, so clearDbInstance has to come before getInstance when the current user changes.
 */
package com.app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;
import android.os.Looper;

import com.app.YYApplication;
import com.app.model.Circle;
import com.app.model.Message;
import com.app.model.MsgBox;
import com.app.model.MsgBoxId;
import com.app.model.Online;
import com.app.model.PraiseState;
import com.app.model.Promotion;
import com.app.model.PushMsg;
import com.app.model.Tweet;
import com.app.model.User;
import com.app.model.UserBase;
import com.app.model.db.DBHeadMenu;
import com.app.model.db.DBMyTweet;
import com.app.model.db.DBTask;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.yy.util.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 当前登录用户的本地数据库：信箱、聊天消息、动态、我的动态、活动、部落、页眉、任务状态和配置。
 * 每个用户一个库（youyuan_用户id.db），切换账号时 clearDbInstance。
 * <p>
 * 信箱、消息、动态等整条存为json，查询要用的字段另存一列。信箱的 type：
 * 2 私信，5 新动态，6 问答，8 完美对象，9 打招呼；用户id为"1"的是管理员信箱。
 * <p>
 * 所有读写在一个后台线程里按顺序执行，回调在主线程；有返回值的方法等后台线程做完再返回。
 */
public class YouYuanDb extends SQLiteOpenHelper {

	public static final int MSG_BOX_TYPE_LETTER = 2;
	public static final int MSG_BOX_TYPE_NEW_THING = 5;
	public static final int MSG_BOX_TYPE_QA = 6;
	public static final int MSG_BOX_TYPE_PERFECT_OBJECT = 8;
	public static final int MSG_BOX_TYPE_SAY_HELLO = 9;
	public static final String ADMIN_USER_ID = "1";

	private static final int DB_VERSION = 1;

	private static final String T_MSG_BOX = "msg_box";
	private static final String T_MESSAGE = "message";
	private static final String T_TWEET = "tweet";
	private static final String T_MY_TWEET = "db_my_tweet";
	private static final String T_PROMOTION = "promotion";
	private static final String T_CIRCLE = "circle";
	private static final String T_HEAD_MENU = "yy_db_headmenu";
	private static final String T_TASK = "db_task";
	private static final String T_CONFIG = "config";

	/**
	 * Config key whose value picks the row that getTaskState reads; written through setLoginTime.
	 */
	private static final String KEY_LOGIN_TIME = "loginTime";

	/**
	 * Receives a query result on the main thread; a failed query delivers null, so Integer and
	 * Boolean receivers get null rather than 0 or false.
	 */
	public interface IGetDBCallBack<T> {
		void callBack(T result);
	}

	/**
	 * Told on the main thread only after a write task finishes without throwing.
	 */
	public interface ISaveOkListener {
		void onSaveOk();
	}

	/**
	 * Receives the number of unread boxes that filterUnreadMsgBox deleted.
	 */
	public interface IFilterOkListener {
		void onFilterOk(int filterCout);
	}

	/**
	 * Bound to the database file chosen when it was created; clearDbInstance sets it to null so
	 * that the next getInstance opens the file for whoever is then the current user.
	 */
	private static YouYuanDb instance;

	/**
	 * Each instance has its own worker thread, and every task runs there in submission order. This
	 * ordering lets a read queued after a write see that write, and it is what sync relies on.
	 */
	private final ExecutorService executor = Executors.newSingleThreadExecutor();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	/**
	 * Turns model objects into the json column and back. Columns that sit next to json are copies
	 * kept only for WHERE and ORDER BY.
	 */
	private final Gson gson = new Gson();

	private YouYuanDb(Context context, String name) {
		super(context.getApplicationContext(), name, null, DB_VERSION);
	}

	public static YouYuanDb getInstance() {
		return getInstance(YYApplication.getInstance());
	}

	public static synchronized YouYuanDb getInstance(Context context) {
		if (instance == null) {
			// The file name is fixed at first use: current user "123" opens youyuan_123.db, and no
			// user or no id opens youyuan_guest.db. Later calls return the same instance even if
			// the current user has changed since.
			User user = YYApplication.getInstance().getCurrentUser();
			String uid = user != null && user.getId() != null ? user.getId() : "guest";
			instance = new YouYuanDb(context, "youyuan_" + uid + ".db");
		}
		return instance;
	}

	/** 换账号时关闭当前用户的库，下次 getInstance 打开新用户的库 */
	public static synchronized void clearDbInstance() {
		if (instance != null) {
			final YouYuanDb db = instance;
			// Cleared before the close is queued, so any getInstance call from now on builds a
			// fresh instance while the old one is still draining.
			instance = null;
			// close is queued behind every task already submitted, so pending writes finish on the
			// open database first. shutdown then lets the queue run out, and the old executor
			// refuses any new task.
			db.executor.execute(new Runnable() {
				@Override
				public void run() {
					db.close();
				}
			});
			db.executor.shutdown();
		}
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// msg_box is keyed by userId, giving one box per user. message has an autoincrement _id
		// that records insertion order, plus a unique server id. yy_db_headmenu is keyed by type
		// and db_task by loginTime.
		db.execSQL("CREATE TABLE " + T_MSG_BOX + " (userId TEXT PRIMARY KEY, type INTEGER, isRead INTEGER, time TEXT, json TEXT)");
		db.execSQL("CREATE TABLE " + T_MESSAGE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, id TEXT UNIQUE, uid TEXT, "
				+ "createDate TEXT, isRead INTEGER DEFAULT 0, json TEXT)");
		db.execSQL("CREATE TABLE " + T_TWEET + " (id TEXT PRIMARY KEY, conditionType INTEGER, userId TEXT, time TEXT, json TEXT)");
		db.execSQL("CREATE TABLE " + T_MY_TWEET + " (id TEXT PRIMARY KEY, time TEXT, json TEXT)");
		db.execSQL("CREATE TABLE " + T_PROMOTION + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, json TEXT)");
		db.execSQL("CREATE TABLE " + T_CIRCLE + " (id TEXT PRIMARY KEY, json TEXT)");
		db.execSQL("CREATE TABLE " + T_HEAD_MENU + " (type TEXT PRIMARY KEY, time INTEGER, text TEXT, extra TEXT, "
				+ "showTime INTEGER, isUnread INTEGER, expireTime INTEGER)");
		db.execSQL("CREATE TABLE " + T_TASK + " (loginTime TEXT PRIMARY KEY, showSayHelloDialogCount INTEGER, "
				+ "sayHelloRecommendData TEXT, lastSayHelloTime TEXT, exitTimes INTEGER, isSeeAgain INTEGER, "
				+ "praiseCount INTEGER, isShowSuperMenu INTEGER, visitorLastTime TEXT, showFreePayDialogTime TEXT, "
				+ "showFreePayDialogCount INTEGER, showAroundCount INTEGER)");
		db.execSQL("CREATE TABLE " + T_CONFIG + " (key TEXT PRIMARY KEY, value TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	// ---------------- 线程 ----------------

	private void runAsync(final Runnable task) {
		// Any exception from the task is logged here instead of escaping on the worker thread, and
		// the next queued task still runs.
		executor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					task.run();
				} catch (Exception e) {
					LogUtils.e(e);
				}
			}
		});
	}

	/** 后台查询，结果在主线程回调 */
	private <T> void query(final Callable<T> task, final IGetDBCallBack<T> callBack) {
		// If task throws, result stays null and the callback is still posted with that null; a
		// null callBack turns the call into a fire-and-forget read.
		runAsync(new Runnable() {
			@Override
			public void run() {
				T result = null;
				try {
					result = task.call();
				} catch (Exception e) {
					LogUtils.e(e);
				}
				if (callBack != null) {
					final T r = result;
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							callBack.callBack(r);
						}
					});
				}
			}
		});
	}

	/** 后台写入，完成后在主线程通知 */
	private void write(final Runnable task, final ISaveOkListener listener) {
		// If task throws, the exception leaves before the listener step, runAsync logs it, and the
		// listener is never called.
		runAsync(new Runnable() {
			@Override
			public void run() {
				task.run();
				if (listener != null) {
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							listener.onSaveOk();
						}
					});
				}
			}
		});
	}

	/** 在后台线程执行并等结果，保证排在之前的写入之后 */
	private <T> T sync(Callable<T> task) {
		// Blocks the calling thread until every task queued earlier, and then this one, have run.
		// Any failure, including one thrown by task, is logged and becomes null.
		try {
			return executor.submit(task).get();
		} catch (Exception e) {
			LogUtils.e(e);
			return null;
		}
	}

	private int count(String table, String where, String... args) {
		// A null where counts the whole table. args bind the ? placeholders in order; when none
		// are given, an empty array is passed.
		Cursor c = getReadableDatabase().rawQuery("SELECT COUNT(*) FROM " + table + (where != null ? " WHERE " + where : ""), args);
		try {
			// COUNT(*) always returns one row; the 0 is only a guard against an empty cursor.
			return c.moveToFirst() ? c.getInt(0) : 0;
		} finally {
			c.close();
		}
	}

	private <T> List<T> list(Class<T> cls, String table, String where, String[] args, String orderBy, String limit) {
		List<T> list = new ArrayList<T>();
		// Reads only the json column and turns each row back into cls, so plain columns such as
		// isRead never reach the result unless the json agrees. A null orderBy or limit leaves
		// that clause out.
		Cursor c = getReadableDatabase().query(table, new String[] { "json" }, where, args, null, null, orderBy, limit);
		try {
			while (c.moveToNext()) {
				list.add(gson.fromJson(c.getString(0), cls));
			}
		} finally {
			c.close();
		}
		return list;
	}

	/** 第page页（从1开始），每页size条 */
	private static String limit(int page, int size) {
		// Produces SQLite's "offset,count" form: page 3 with size 20 gives "40,20", which is rows
		// 41 to 60. Page 1, 0 or a negative page gives offset 0.
		return Math.max(page - 1, 0) * size + "," + size;
	}

	/** 改json里的一个字段 */
	private void updateJsonField(String table, String keyColumn, String key, String field, Object value, ContentValues extra) {
		SQLiteDatabase db = getWritableDatabase();
		// Loads the row's json, replaces one field, and writes the whole text back. A key that
		// matches no row writes nothing. extra lets a caller update plain columns in the same
		// statement, keeping a column and its json copy in step.
		Cursor c = db.query(table, new String[] { "json" }, keyColumn + " = ?", new String[] { key }, null, null, null);
		try {
			if (c.moveToFirst()) {
				JsonObject json = JsonParser.parseString(c.getString(0)).getAsJsonObject();
				// value is converted with toJsonTree, so numbers stay json numbers and a null
				// value stores a json null.
				json.add(field, gson.toJsonTree(value));
				ContentValues values = extra != null ? extra : new ContentValues();
				values.put("json", json.toString());
				db.update(table, values, keyColumn + " = ?", new String[] { key });
			}
		} finally {
			c.close();
		}
	}

	// ---------------- 信箱 ----------------

	private void saveMsgBox(SQLiteDatabase db, MsgBox msgBox) {
		// A box without a user id is skipped silently, because userId is the key. replace deletes
		// the user's old row before inserting, so saving a box of a different type moves that user
		// into the new type.
		if (msgBox == null || msgBox.getUserBase() == null || msgBox.getUserBase().getId() == null) {
			return;
		}
		ContentValues values = new ContentValues();
		values.put("userId", msgBox.getUserBase().getId());
		values.put("type", msgBox.getType());
		values.put("isRead", msgBox.getIsRead());
		values.put("time", msgBox.getTime());
		values.put("json", gson.toJson(msgBox));
		db.replace(T_MSG_BOX, null, values);
	}

	public void saveMessageBoxAsync(ArrayList<MsgBox> list) {
		// Plain save with no clearing and no listener.
		saveMessageBoxAsync(list, false, null);
	}

	public void saveMessageBoxAsync(ArrayList<MsgBox> list, ISaveOkListener listener) {
		saveMessageBoxAsync(list, false, listener);
	}

	/** 保存信箱，isClear 为true时先清掉本地的同类信箱 */
	public void saveMessageBoxAsync(final List<MsgBox> list, final boolean isClear, ISaveOkListener listener) {
		write(new Runnable() {
			@Override
			public void run() {
				SQLiteDatabase db = getWritableDatabase();
				// Clearing and saving share one transaction: if any save throws, the deletes roll
				// back as well and the old boxes stay.
				db.beginTransaction();
				try {
					// Wipes every box of each type that occurs in the list. A list with say-hello
					// and QA boxes first deletes all type 9 and type 6 rows; other types keep
					// their boxes, and an empty list clears nothing.
					if (isClear && list != null) {
						for (MsgBox msgBox : list) {
							db.delete(T_MSG_BOX, "type = ?", new String[] { String.valueOf(msgBox.getType()) });
						}
					}
					if (list != null) {
						for (MsgBox msgBox : list) {
							saveMsgBox(db, msgBox);
						}
					}
					db.setTransactionSuccessful();
				} finally {
					db.endTransaction();
				}
			}
		}, listener);
	}

	public void updateMsgBox(final MsgBox msgBox) {
		runAsync(new Runnable() {
			@Override
			public void run() {
				// The same replace as one item of saveMessageBoxAsync, but outside a transaction
				// and with no listener.
				saveMsgBox(getWritableDatabase(), msgBox);
			}
		});
	}

	public void isInitMsgBox(IGetDBCallBack<Boolean> callBack) {
		query(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// True as soon as any box row exists, whatever its type or read state.
				return count(T_MSG_BOX, null) > 0;
			}
		}, callBack);
	}

	public void deleteMsgBox(final String userId, ISaveOkListener listener) {
		write(new Runnable() {
			@Override
			public void run() {
				// Deletes the box and every chat message with that user as two separate
				// statements, not one transaction.
				getWritableDatabase().delete(T_MSG_BOX, "userId = ?", new String[] { userId });
				getWritableDatabase().delete(T_MESSAGE, "uid = ?", new String[] { userId });
			}
		}, listener);
	}

	/** 删除联系人（信箱） */
	public void delContacts(String userId, ISaveOkListener listener) {
		// Same effect as deleteMsgBox: the user's box and all messages with that user are removed.
		deleteMsgBox(userId, listener);
	}

	/** 群聊里踢出的男用户，删掉他的信箱 */
	public void delFemaleMsgBox(String userId, ISaveOkListener listener) {
		deleteMsgBox(userId, listener);
	}

	/** 设为已读 */
	public void setRead(final String userId) {
		runAsync(new Runnable() {
			@Override
			public void run() {
				ContentValues values = new ContentValues();
				values.put("isRead", 1);
				// Updates the isRead column, which the count and list queries filter on, and the
				// isRead field in json together; setting only the json would leave the unread
				// counts unchanged.
				updateJsonField(T_MSG_BOX, "userId", userId, "isRead", 1, values);
			}
		});
	}

	/** 信箱设为已读，和该用户到createDate为止的消息也设为已读 */
	public void setRead(final String userId, final String createDate) {
		// Queues two separate tasks: the box update first, then the messages, and the single
		// worker keeps that order. createDate is compared as text with <=, so the argument needs
		// the same format as the stored dates for the bound to pick the intended rows.
		setRead(userId);
		if (createDate == null) {
			return;
		}
		runAsync(new Runnable() {
			@Override
			public void run() {
				ContentValues values = new ContentValues();
				values.put("isRead", 1);
				getWritableDatabase().update(T_MESSAGE, values, "uid = ? AND createDate <= ?", new String[] { userId, createDate });
			}
		});
	}

	/** 信箱显示的最后一条消息 */
	public void setMsgBoxMsg(final String userId, final String subject, final int sendType) {
		runAsync(new Runnable() {
			@Override
			public void run() {
				// Changes only the json subject; the time column stays as it was, so the box keeps
				// its place in the time-ordered lists.
				updateJsonField(T_MSG_BOX, "userId", userId, "subject", subject, null);
			}
		});
	}

	/** 解锁信箱用户头像 */
	public void setMsgBoxHeadUnlock(final String userId) {
		runAsync(new Runnable() {
			@Override
			public void run() {
				// The read and the rewrite happen inside one task, so no other queued write can
				// land between them. saveMsgBox then rewrites every column from the modified
				// object.
				MsgBox msgBox = getMsgBox(userId);
				if (msgBox != null && msgBox.getUserBase() != null) {
					msgBox.getUserBase().setIsLock(0);
					saveMsgBox(getWritableDatabase(), msgBox);
				}
			}
		});
	}

	public void setMsgBoxRecommendState(final String userId, final int state) {
		runAsync(new Runnable() {
			@Override
			public void run() {
				// The json field is named isRecommd; the box has no plain column for it.
				updateJsonField(T_MSG_BOX, "userId", userId, "isRecommd", state, null);
			}
		});
	}

	/** 在线状态：列表里的用户在线，其余离线 */
	public void UpdateMsgBoxOnlieState(final List<Online> listState) {
		runAsync(new Runnable() {
			@Override
			public void run() {
				// Collects the online uids. Every box is then walked, and only those whose stored
				// onlineState differs from the computed value are rewritten: a box marked 1 whose
				// user is missing from listState becomes 0.
				List<String> online = new ArrayList<String>();
				for (Online o : listState) {
					online.add(o.getUid());
				}
				for (MsgBox msgBox : list(MsgBox.class, T_MSG_BOX, null, null, null, null)) {
					String id = msgBox.getUserBase().getId();
					int state = online.contains(id) ? 1 : 0;
					if (msgBox.getOnlineState() != state) {
						updateJsonField(T_MSG_BOX, "userId", id, "onlineState", state, null);
					}
				}
			}
		});
	}

	private MsgBox getMsgBox(String userId) {
		// userId is the primary key, so there is at most one row; the result is null when the user
		// has no box.
		List<MsgBox> list = list(MsgBox.class, T_MSG_BOX, "userId = ?", new String[] { userId }, null, null);
		return list.isEmpty() ? null : list.get(0);
	}

	public void getMsgBoxUserBase(final String userId, IGetDBCallBack<UserBase> callBack) {
		query(new Callable<UserBase>() {
			@Override
			public UserBase call() {
				MsgBox msgBox = getMsgBox(userId);
				// A box that exists but has no userBase also gives null.
				return msgBox != null ? msgBox.getUserBase() : null;
			}
		}, callBack);
	}

	public void getAdminMsgBox(IGetDBCallBack<MsgBox> callBack) {
		query(new Callable<MsgBox>() {
			@Override
			public MsgBox call() {
				// Looks up the box stored under the fixed admin id "1".
				return getMsgBox(ADMIN_USER_ID);
			}
		}, callBack);
	}

	/**
	 * Wraps count in query; args fill the ? placeholders in where.
	 */
	private void countMsgBox(final String where, final IGetDBCallBack<Integer> callBack, final String... args) {
		query(new Callable<Integer>() {
			@Override
			public Integer call() {
				return count(T_MSG_BOX, where, args);
			}
		}, callBack);
	}

	private void listMsgBox(final String where, final int page, final int size, IGetDBCallBack<List<MsgBox>> callBack, final String... args) {
		query(new Callable<List<MsgBox>>() {
			@Override
			public List<MsgBox> call() {
				// Newest time first, one page at a time through limit.
				return list(MsgBox.class, T_MSG_BOX, where, args, "time DESC", limit(page, size));
			}
		}, callBack);
	}

	/**
	 * TYPE_IS and UNREAD_OF_TYPE take the type as a bound argument. GIRL_ORDINARY and BOY_ORDINARY
	 * put the type numbers into the SQL text and take no arguments.
	 */
	private static final String TYPE_IS = "type = ?";
	private static final String UNREAD_OF_TYPE = "type = ? AND isRead = 0";
	private static final String GIRL_ORDINARY = "type = " + MSG_BOX_TYPE_LETTER;
	/**
	 * Everything except types 5 and 6, so types 2, 8 and 9 and any other stored type all count,
	 * including unread ones.
	 */
	private static final String BOY_ORDINARY = "type NOT IN (" + MSG_BOX_TYPE_NEW_THING + "," + MSG_BOX_TYPE_QA + ")";

	public void getAllUnreadMsgBoxCount(IGetDBCallBack<Integer> callBack) {
		// Covers every type, the admin box included.
		countMsgBox("isRead = 0", callBack);
	}

	public void getSayHelloMsgUnreadCount(IGetDBCallBack<Integer> callBack) {
		countMsgBox(UNREAD_OF_TYPE, callBack, String.valueOf(MSG_BOX_TYPE_SAY_HELLO));
	}

	public void getNewthingMsgUnreadCount(IGetDBCallBack<Integer> callBack) {
		countMsgBox(UNREAD_OF_TYPE, callBack, String.valueOf(MSG_BOX_TYPE_NEW_THING));
	}

	public void getQAMsgUnreadCount(IGetDBCallBack<Integer> callBack) {
		countMsgBox(UNREAD_OF_TYPE, callBack, String.valueOf(MSG_BOX_TYPE_QA));
	}

	public void getAllSayHelloMsgCount(IGetDBCallBack<Integer> callBack) {
		countMsgBox(TYPE_IS, callBack, String.valueOf(MSG_BOX_TYPE_SAY_HELLO));
	}

	public void getAllNewThingMsgCount(IGetDBCallBack<Integer> callBack) {
		countMsgBox(TYPE_IS, callBack, String.valueOf(MSG_BOX_TYPE_NEW_THING));
	}

	public void getAllQAMsgCount(IGetDBCallBack<Integer> callBack) {
		countMsgBox(TYPE_IS, callBack, String.valueOf(MSG_BOX_TYPE_QA));
	}

	public void getAllPerfectObjectMsgCount(IGetDBCallBack<Integer> callBack) {
		countMsgBox(TYPE_IS, callBack, String.valueOf(MSG_BOX_TYPE_PERFECT_OBJECT));
	}

	/** 女用户的私信 */
	public void getGirlOrdinaryMsgCount(IGetDBCallBack<Integer> callBack) {
		countMsgBox(GIRL_ORDINARY, callBack);
	}

	public void getGirlReadMsgCount(IGetDBCallBack<Integer> callBack) {
		// Adds the read condition to the fixed type-2 clause, so read plus unread equals
		// getGirlOrdinaryMsgCount.
		countMsgBox(GIRL_ORDINARY + " AND isRead = 1", callBack);
	}

	public void getGirlUnreadMsgCount(IGetDBCallBack<Integer> callBack) {
		countMsgBox(GIRL_ORDINARY + " AND isRead = 0", callBack);
	}

	/** 男用户的信箱：除新动态、问答目录外的全部 */
	public void getBoyOrdinaryMsgCount(IGetDBCallBack<Integer> callBack) {
		countMsgBox(BOY_ORDINARY, callBack);
	}

	public void getAllSayHelloMsgList(int page, int size, IGetDBCallBack<List<MsgBox>> callBack) {
		// Say-hello boxes, newest first, page counted from 1.
		listMsgBox(TYPE_IS, page, size, callBack, String.valueOf(MSG_BOX_TYPE_SAY_HELLO));
	}

	public void getNewthingMsgList(int page, int size, IGetDBCallBack<List<MsgBox>> callBack) {
		listMsgBox(TYPE_IS, page, size, callBack, String.valueOf(MSG_BOX_TYPE_NEW_THING));
	}

	public void getQAMsgList(int page, int size, IGetDBCallBack<List<MsgBox>> callBack) {
		listMsgBox(TYPE_IS, page, size, callBack, String.valueOf(MSG_BOX_TYPE_QA));
	}

	public void getPerfectObjectMsgBoxList(int page, int size, IGetDBCallBack<List<MsgBox>> callBack) {
		listMsgBox(TYPE_IS, page, size, callBack, String.valueOf(MSG_BOX_TYPE_PERFECT_OBJECT));
	}

	public void getGirlAllOrdinaryMsgList(int page, int size, IGetDBCallBack<List<MsgBox>> callBack) {
		listMsgBox(GIRL_ORDINARY, page, size, callBack);
	}

	public void getGirlAllReadMsgList(int page, int size, IGetDBCallBack<List<MsgBox>> callBack) {
		listMsgBox(GIRL_ORDINARY + " AND isRead = 1", page, size, callBack);
	}

	public void getGirlAllUnreadMsgList(int page, int size, IGetDBCallBack<List<MsgBox>> callBack) {
		listMsgBox(GIRL_ORDINARY + " AND isRead = 0", page, size, callBack);
	}

	public void getBoyAllOrdinaryMsgList(int page, int size, IGetDBCallBack<List<MsgBox>> callBack) {
		// Same type set as getBoyOrdinaryMsgCount, one page at a time.
		listMsgBox(BOY_ORDINARY, page, size, callBack);
	}

	/** 已解锁的问答信箱 */
	public void getUnLockQAMsgBoxList(IGetDBCallBack<List<MsgBoxId>> callBack) {
		query(new Callable<List<MsgBoxId>>() {
			@Override
			public List<MsgBoxId> call() {
				List<MsgBoxId> ids = new ArrayList<MsgBoxId>();
				// Loads every QA box and keeps those whose user has isLock 0, the value
				// setMsgBoxHeadUnlock writes; only the user ids are returned.
				for (MsgBox msgBox : list(MsgBox.class, T_MSG_BOX, TYPE_IS, new String[] { String.valueOf(MSG_BOX_TYPE_QA) }, null, null)) {
					if (msgBox.getUserBase().getIsLock() == 0) {
						MsgBoxId id = new MsgBoxId();
						id.setId(msgBox.getUserBase().getId());
						ids.add(id);
					}
				}
				return ids;
			}
		}, callBack);
	}

	// ---------------- 过滤未读信件 ----------------
	// type：1 招呼 2 无头像 3 不同省份 4 年龄不符（与我相差10岁以上） 5 未实名

	private boolean isFiltered(int type, MsgBox msgBox, User me) {
		// Case 2 matches a missing image, a null URL or an empty URL. Case 3 matches nothing when
		// my own area is unknown, and matches a sender with no area or a different province. Case
		// 4 needs a known me: aged 25 against a sender of 36 gives 11 and matches, while 35 gives
		// exactly 10 and does not. Case 5 treats any value other than 1 as unverified. An unknown
		// type matches nothing.
		UserBase u = msgBox.getUserBase();
		switch (type) {
		case 1:
			return msgBox.getType() == MSG_BOX_TYPE_SAY_HELLO;
		case 2:
			return u.getImage() == null || u.getImage().getImageUrl() == null || u.getImage().getImageUrl().length() == 0;
		case 3:
			return me != null && me.getArea() != null && (u.getArea() == null || u.getArea().getProvinceId() != me.getArea().getProvinceId());
		case 4:
			return me != null && Math.abs(u.getAge() - me.getAge()) > 10;
		case 5:
			return u.getIsAuthentication() != 1;
		default:
			return false;
		}
	}

	private List<MsgBox> filterUnread(int type) {
		// Only unread boxes are examined, and the admin box is excluded, so filtering never counts
		// or deletes it. The current user is read once for the whole pass.
		User me = YYApplication.getInstance().getCurrentUser();
		List<MsgBox> result = new ArrayList<MsgBox>();
		for (MsgBox msgBox : list(MsgBox.class, T_MSG_BOX, "isRead = 0 AND userId != ?", new String[] { ADMIN_USER_ID }, null, null)) {
			if (isFiltered(type, msgBox, me)) {
				result.add(msgBox);
			}
		}
		return result;
	}

	private void countFiltered(final int type, IGetDBCallBack<Integer> callBack) {
		query(new Callable<Integer>() {
			@Override
			public Integer call() {
				// Counts the matches without deleting anything; filterUnreadMsgBox deletes the
				// same set.
				return filterUnread(type).size();
			}
		}, callBack);
	}

	public void getNotImgMsgUnreadCount(IGetDBCallBack<Integer> callBack) {
		countFiltered(2, callBack);
	}

	public void getDiffProvincesMsgUnreadCount(IGetDBCallBack<Integer> callBack) {
		countFiltered(3, callBack);
	}

	public void getNoConformAgeMsgUnreadCount(IGetDBCallBack<Integer> callBack) {
		countFiltered(4, callBack);
	}

	public void getNoVerifyIdentityMsgUnreadCount(IGetDBCallBack<Integer> callBack) {
		countFiltered(5, callBack);
	}

	/** 删掉符合过滤条件的未读信箱，回调删掉的条数 */
	public void filterUnreadMsgBox(final int type, final IFilterOkListener listener) {
		runAsync(new Runnable() {
			@Override
			public void run() {
				// Matches are collected before any delete, so the reported count is the number of
				// boxes matched. Each box is deleted by userId only; that user's chat messages
				// stay in the message table.
				List<MsgBox> list = filterUnread(type);
				for (MsgBox msgBox : list) {
					getWritableDatabase().delete(T_MSG_BOX, "userId = ?", new String[] { msgBox.getUserBase().getId() });
				}
				final int count = list.size();
				// the disturb screen filters without listening
				if (listener == null) {
					return;
				}
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						listener.onFilterOk(count);
					}
				});
			}
		});
	}

	// ---------------- 聊天消息 ----------------

	private void saveMessage(SQLiteDatabase db, Message message) {
		// Updates by server id and inserts only when no row changed, instead of using replace. An
		// existing row therefore keeps its _id, which breaks createDate ties in ordering, and its
		// isRead column, which is not in values. A new row gets isRead 0 from the column default.
		ContentValues values = new ContentValues();
		values.put("id", message.getId());
		values.put("uid", message.getUid());
		values.put("createDate", message.getCreateDate());
		values.put("json", gson.toJson(message));
		if (db.update(T_MESSAGE, values, "id = ?", new String[] { String.valueOf(message.getId()) }) == 0) {
			db.insert(T_MESSAGE, null, values);
		}
	}

	public void saveMessage(final Message message) {
		runAsync(new Runnable() {
			@Override
			public void run() {
				saveMessage(getWritableDatabase(), message);
			}
		});
	}

	/** 保存和某用户的消息，并记下服务端最后一条消息id */
	public void saveMsg(final UserBase userBase, final String lastMsgId, final List<Message> list, ISaveOkListener listener) {
		write(new Runnable() {
			@Override
			public void run() {
				SQLiteDatabase db = getWritableDatabase();
				db.beginTransaction();
				try {
					if (list != null && !list.isEmpty()) { // 服务端的消息替换掉已发往服务端的本地消息
						// Reads this user's stored messages inside the transaction; each one with
						// sendType 1 is deleted by id before the new list is saved.
						for (Message local : list(Message.class, T_MESSAGE, "uid = ?", new String[] { userBase.getId() }, null, null)) {
							if (local.getSendType() == 1) {
								db.delete(T_MESSAGE, "id = ?", new String[] { String.valueOf(local.getId()) });
							}
						}
					}
					if (list != null) {
						for (Message message : list) {
							// Messages without a uid are filed under this user so that
							// getUserMsgList and deleteMsgBox can find them.
							if (message.getUid() == null) {
								message.setUid(userBase.getId());
							}
							saveMessage(db, message);
						}
					}
					// The marker goes into config under "lastMsgId_" plus the user id, in the same
					// transaction, so messages and marker commit together. A null or empty id
					// leaves the previous marker in place.
					if (lastMsgId != null && lastMsgId.length() > 0) {
						putConfig(db, "lastMsgId_" + userBase.getId(), lastMsgId);
					}
					db.setTransactionSuccessful();
				} finally {
					db.endTransaction();
				}
			}
		}, listener);
	}

	/**
	 * 和某用户的消息，第page页（从1开始，第1页是最新的pageSize条），每页内按时间从早到晚
	 */
	public void getUserMsgList(final String uid, final int page, final int pageSize, IGetDBCallBack<List<Message>> callBack) {
		query(new Callable<List<Message>>() {
			@Override
			public List<Message> call() {
				// Page 2 with size 20 fetches the 21st to 40th newest; equal createDate values
				// fall back to _id, latest inserted first. Reversing then puts the page in
				// oldest-to-newest order.
				List<Message> list = list(Message.class, T_MESSAGE, "uid = ?", new String[] { uid },
						"createDate DESC, _id DESC", limit(page, pageSize));
				java.util.Collections.reverse(list);
				return list;
			}
		}, callBack);
	}

	public void getAllsgCount(final String uid, IGetDBCallBack<Integer> callBack) {
		query(new Callable<Integer>() {
			@Override
			public Integer call() {
				// Counts every stored message with that user, whatever its send or read state.
				return count(T_MESSAGE, "uid = ?", uid);
			}
		}, callBack);
	}

	public void getLastMsgId(final String uid, IGetDBCallBack<String> callBack) {
		query(new Callable<String>() {
			@Override
			public String call() {
				// Reads the marker saveMsg wrote; null when none has been saved for this user.
				return readConfig("lastMsgId_" + uid);
			}
		}, callBack);
	}

	public void setMsgSendType(final String msgId, final int sendType) {
		runAsync(new Runnable() {
			@Override
			public void run() {
				// sendType exists only inside json, so the read-modify-write helper is needed.
				updateJsonField(T_MESSAGE, "id", msgId, "sendType", sendType, null);
			}
		});
	}

	/** 推荐回复用过之后清掉 */
	public void clearListReply(final String msgId) {
		if (msgId == null) {
			return;
		}
		runAsync(new Runnable() {
			@Override
			public void run() {
				// Sets the field to json null; a message that is not stored locally is left alone.
				updateJsonField(T_MESSAGE, "id", msgId, "listReply", null, null);
			}
		});
	}

	/** 删掉没发出去的本地消息（发送中、发送失败） */
	public void clearLoaclMessage() {
		runAsync(new Runnable() {
			@Override
			public void run() {
				SQLiteDatabase db = getWritableDatabase();
				// sendType has no column, so every message in the table is parsed to check it, and
				// matches are deleted by the id column read alongside.
				Cursor c = db.query(T_MESSAGE, new String[] { "id", "json" }, null, null, null, null, null);
				try {
					while (c.moveToNext()) {
						Message message = gson.fromJson(c.getString(1), Message.class);
						if (message.getSendType() == 1 || message.getSendType() == 3) {
							db.delete(T_MESSAGE, "id = ?", new String[] { c.getString(0) });
						}
					}
				} finally {
					c.close();
				}
			}
		});
	}

	/** 清掉和某用户的问答消息，重新从服务端取 */
	public void clearQAMessage(final String uid, ISaveOkListener listener) {
		write(new Runnable() {
			@Override
			public void run() {
				SQLiteDatabase db = getWritableDatabase();
				Cursor c = db.query(T_MESSAGE, new String[] { "id", "json" }, "uid = ?", new String[] { uid }, null, null, null);
				try {
					while (c.moveToNext()) {
						Message message = gson.fromJson(c.getString(1), Message.class);
						// Question messages are recognised by a non-null qaQuestion; other
						// messages with that user stay.
						if (message.getQaQuestion() != null) {
							db.delete(T_MESSAGE, "id = ?", new String[] { c.getString(0) });
						}
					}
				} finally {
					c.close();
				}
			}
		}, listener);
	}

	// ---------------- 动态 ----------------

	private void saveTweet(SQLiteDatabase db, Tweet tweet, int conditionType) {
		// replace is keyed by tweet id, and a row holds one conditionType, so saving the same
		// tweet under a second conditionType removes it from the first list. The userId column is
		// null when the tweet has no userBase, and per-user updates and deletes then never reach
		// it.
		ContentValues values = new ContentValues();
		values.put("id", tweet.getId());
		values.put("conditionType", conditionType);
		values.put("userId", tweet.getUserBase() != null ? tweet.getUserBase().getId() : null);
		values.put("time", tweet.getTime());
		values.put("json", gson.toJson(tweet));
		db.replace(T_TWEET, null, values);
	}

	public void saveTweet(final Tweet tweet, final int conditionType) {
		runAsync(new Runnable() {
			@Override
			public void run() {
				saveTweet(getWritableDatabase(), tweet, conditionType);
			}
		});
	}

	public void saveTweetListAsync(final List<Tweet> list, final int conditionType, ISaveOkListener listener) {
		write(new Runnable() {
			@Override
			public void run() {
				SQLiteDatabase db = getWritableDatabase();
				db.beginTransaction();
				try {
					// A null list throws inside the task, the transaction commits nothing, and the
					// listener is not called.
					for (Tweet tweet : list) {
						saveTweet(db, tweet, conditionType);
					}
					db.setTransactionSuccessful();
				} finally {
					db.endTransaction();
				}
			}
		}, listener);
	}

	/** 更新一条动态（赞、评论数等），筛选条件不变 */
	public void updateNewTweet(final Tweet tweet) {
		runAsync(new Runnable() {
			@Override
			public void run() {
				ContentValues values = new ContentValues();
				// Rewrites only json; the conditionType, userId and time columns keep their saved
				// values, so the tweet stays in the same list at the same position.
				values.put("json", gson.toJson(tweet));
				getWritableDatabase().update(T_TWEET, values, "id = ?", new String[] { tweet.getId() });
			}
		});
	}

	public void updateTweetState(final List<PraiseState> states, ISaveOkListener listener) {
		write(new Runnable() {
			@Override
			public void run() {
				for (PraiseState state : states) {
					// Two separate read-modify-writes per state, not in one transaction; a tweet
					// not stored locally is skipped.
					updateJsonField(T_TWEET, "id", state.getTweetId(), "isPraise", state.getIsPraise(), null);
					updateJsonField(T_TWEET, "id", state.getTweetId(), "praiseNum", state.getPraiseNum(), null);
				}
			}
		}, listener);
	}

	/** 某用户的动态设为已读 */
	public void setTweetRead(final String userId, ISaveOkListener listener) {
		write(new Runnable() {
			@Override
			public void run() {
				// Each of the user's tweets gets its own json rewrite.
				for (Tweet tweet : list(Tweet.class, T_TWEET, "userId = ?", new String[] { userId }, null, null)) {
					updateJsonField(T_TWEET, "id", tweet.getId(), "isRead", 1, null);
				}
			}
		}, listener);
	}

	public void deleteTweet(final String tweetId, ISaveOkListener listener) {
		write(new Runnable() {
			@Override
			public void run() {
				getWritableDatabase().delete(T_TWEET, "id = ?", new String[] { tweetId });
			}
		}, listener);
	}

	/** 删掉某用户的动态（被拉黑或屏蔽后） */
	public void checkUserNewThingExist(final String userId, ISaveOkListener listener) {
		write(new Runnable() {
			@Override
			public void run() {
				// Removes every tweet whose userId column matches, whatever its conditionType.
				getWritableDatabase().delete(T_TWEET, "userId = ?", new String[] { userId });
			}
		}, listener);
	}

	public void getTweetTotalCount(final int conditionType, IGetDBCallBack<Integer> callBack) {
		query(new Callable<Integer>() {
			@Override
			public Integer call() {
				// Counts one list only, the one saved under this conditionType.
				return count(T_TWEET, "conditionType = ?", String.valueOf(conditionType));
			}
		}, callBack);
	}

	public void getAllTweetList(final int page, final int size, final int conditionType, IGetDBCallBack<List<Tweet>> callBack) {
		query(new Callable<List<Tweet>>() {
			@Override
			public List<Tweet> call() {
				return list(Tweet.class, T_TWEET, "conditionType = ?", new String[] { String.valueOf(conditionType) },
						"time DESC", limit(page, size));
			}
		}, callBack);
	}

	// ---------------- 我的动态 ----------------

	private void saveMyTweet(SQLiteDatabase db, Tweet tweet) {
		// A separate table with no conditionType; a tweet can exist here and in the tweet table at
		// the same time.
		ContentValues values = new ContentValues();
		values.put("id", tweet.getId());
		values.put("time", tweet.getTime());
		values.put("json", gson.toJson(tweet));
		db.replace(T_MY_TWEET, null, values);
	}

	public void saveMyTweetAsync(final Tweet tweet, ISaveOkListener listener) {
		write(new Runnable() {
			@Override
			public void run() {
				saveMyTweet(getWritableDatabase(), tweet);
			}
		}, listener);
	}

	public void saveMyTweetListAsync(final List<? extends Tweet> list, ISaveOkListener listener) {
		write(new Runnable() {
			@Override
			public void run() {
				// Each tweet gets its own replace outside a transaction, so a failure midway keeps
				// those already saved, and the listener is not called.
				for (Tweet tweet : list) {
					saveMyTweet(getWritableDatabase(), tweet);
				}
			}
		}, listener);
	}

	public void deleteMyTweet(final String tweetId, ISaveOkListener listener) {
		write(new Runnable() {
			@Override
			public void run() {
				getWritableDatabase().delete(T_MY_TWEET, "id = ?", new String[] { tweetId });
			}
		}, listener);
	}

	public int getMyTweetTotalCount() {
		// Blocks the caller until queued writes are done; a failed count is returned as 0.
		Integer count = sync(new Callable<Integer>() {
			@Override
			public Integer call() {
				return count(T_MY_TWEET, null);
			}
		});
		return count != null ? count : 0;
	}

	public void getMyTweetList(final int page, final int size, IGetDBCallBack<List<DBMyTweet>> callBack) {
		query(new Callable<List<DBMyTweet>>() {
			@Override
			public List<DBMyTweet> call() {
				// The same json is parsed as DBMyTweet instead of Tweet.
				return list(DBMyTweet.class, T_MY_TWEET, null, null, "time DESC", limit(page, size));
			}
		}, callBack);
	}

	// ---------------- 活动、部落 ----------------

	public void savePromotionListAsync(final List<Promotion> list, ISaveOkListener listener) {
		write(new Runnable() {
			@Override
			public void run() {
				SQLiteDatabase db = getWritableDatabase();
				// Replaces the whole table: delete all, then insert in list order, with no
				// transaction around them. getAllPromotions sorts by _id, so pages follow the
				// order of the last saved list. A null list throws after the delete and leaves the
				// table empty.
				db.delete(T_PROMOTION, null, null);
				for (Promotion promotion : list) {
					ContentValues values = new ContentValues();
					values.put("json", gson.toJson(promotion));
					db.insert(T_PROMOTION, null, values);
				}
			}
		}, listener);
	}

	public void getAllPromotions(final int page, final int size, IGetDBCallBack<List<Promotion>> callBack) {
		query(new Callable<List<Promotion>>() {
			@Override
			public List<Promotion> call() {
				return list(Promotion.class, T_PROMOTION, null, null, "_id", limit(page, size));
			}
		}, callBack);
	}

	public void addCircle(final Circle circle, ISaveOkListener listener) {
		write(new Runnable() {
			@Override
			public void run() {
				ContentValues values = new ContentValues();
				values.put("id", circle.getId());
				values.put("json", gson.toJson(circle));
				// replace on the circle id, so adding a circle again only refreshes its json.
				getWritableDatabase().replace(T_CIRCLE, null, values);
			}
		}, listener);
	}

	public void exitCircle(final String id, ISaveOkListener listener) {
		write(new Runnable() {
			@Override
			public void run() {
				getWritableDatabase().delete(T_CIRCLE, "id = ?", new String[] { id });
			}
		}, listener);
	}

	public void isAddCircle(final String id, IGetDBCallBack<Boolean> callBack) {
		query(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// True when a row with that id exists.
				return count(T_CIRCLE, "id = ?", id) > 0;
			}
		}, callBack);
	}

	// ---------------- 页眉 ----------------

	/** 推送消息存为页眉，同类型的替换旧的 */
	public void saveHeadMenuAsync(final PushMsg pushMsg, ISaveOkListener listener) {
		write(new Runnable() {
			@Override
			public void run() {
				// The sender is stored as json text in extra; it is null when the push carries no
				// user.
				String extra = pushMsg.getUserBase() != null ? gson.toJson(pushMsg.getUserBase()) : null;
				DBHeadMenu menu = new DBHeadMenu(pushMsg.getType(), System.currentTimeMillis(), pushMsg.getExpireTime(),
						pushMsg.getText(), extra);
				ContentValues values = new ContentValues();
				values.put("type", menu.getType());
				values.put("time", menu.getTime());
				values.put("text", menu.getText());
				values.put("extra", menu.getExtra());
				values.put("showTime", menu.getShowTime());
				values.put("isUnread", menu.isUnread() ? 1 : 0);
				values.put("expireTime", menu.getExpireTime());
				// type is the key, so a newer push of the same type overwrites the older row.
				// showTime and isUnread are copied from the DBHeadMenu built above.
				getWritableDatabase().replace(T_HEAD_MENU, null, values);
			}
		}, listener);
	}

	/** 页眉，最新的在前 */
	public void getHeadMenuList(IGetDBCallBack<List<DBHeadMenu>> callBack) {
		query(new Callable<List<DBHeadMenu>>() {
			@Override
			public List<DBHeadMenu> call() {
				List<DBHeadMenu> list = new ArrayList<DBHeadMenu>();
				// Rows are read column by column instead of from json, because this table stores
				// no json.
				Cursor c = getReadableDatabase().query(T_HEAD_MENU, null, null, null, null, null, "time DESC");
				try {
					while (c.moveToNext()) {
						DBHeadMenu menu = new DBHeadMenu();
						menu.setType(c.getString(c.getColumnIndexOrThrow("type")));
						menu.setTime(c.getLong(c.getColumnIndexOrThrow("time")));
						menu.setText(c.getString(c.getColumnIndexOrThrow("text")));
						menu.setExtra(c.getString(c.getColumnIndexOrThrow("extra")));
						menu.setShowTime(c.getLong(c.getColumnIndexOrThrow("showTime")));
						menu.setUnread(c.getInt(c.getColumnIndexOrThrow("isUnread")) == 1);
						// expireTime is read back with getInt, so values beyond the int range do
						// not come back intact.
						menu.setExpireTime(c.getInt(c.getColumnIndexOrThrow("expireTime")));
						list.add(menu);
					}
				} finally {
					c.close();
				}
				return list;
			}
		}, callBack);
	}

	public void deleteHeadMenu(final int type, IGetDBCallBack<Void> callBack) {
		query(new Callable<Void>() {
			@Override
			public Void call() {
				// Runs through query so that a given callback fires on the main thread after the
				// delete, with null; type is turned into text to match the key column.
				getWritableDatabase().delete(T_HEAD_MENU, "type = ?", new String[] { String.valueOf(type) });
				return null;
			}
		}, callBack);
	}

	// ---------------- 任务状态 ----------------

	/** 当前登录时间对应的任务状态，没有时是新的 */
	public DBTask getTaskState() {
		return sync(new Callable<DBTask>() {
			@Override
			public DBTask call() {
				// The task row is chosen by the login time in config; with none stored, the empty
				// string is used as the key. A missing row yields a fresh DBTask with that key,
				// and a failure inside sync yields null.
				String loginTime = readConfig(KEY_LOGIN_TIME);
				if (loginTime == null) {
					loginTime = "";
				}
				DBTask task = new DBTask(loginTime);
				Cursor c = getReadableDatabase().query(T_TASK, null, "loginTime = ?", new String[] { loginTime }, null, null, null);
				try {
					if (c.moveToFirst()) {
						task.setShowSayHelloDialogCount(c.getInt(c.getColumnIndexOrThrow("showSayHelloDialogCount")));
						task.setSayHelloRecommendData(c.getString(c.getColumnIndexOrThrow("sayHelloRecommendData")));
						task.setLastSayHelloTime(c.getString(c.getColumnIndexOrThrow("lastSayHelloTime")));
						task.setExitTimes(c.getInt(c.getColumnIndexOrThrow("exitTimes")));
						task.setIsSeeAgain(c.getInt(c.getColumnIndexOrThrow("isSeeAgain")));
						task.setPraiseCount(c.getInt(c.getColumnIndexOrThrow("praiseCount")));
						task.setShowSuperMenu(c.getInt(c.getColumnIndexOrThrow("isShowSuperMenu")) == 1);
						task.setVisitorLastTime(c.getString(c.getColumnIndexOrThrow("visitorLastTime")));
						task.setShowFreePayDialogTime(c.getString(c.getColumnIndexOrThrow("showFreePayDialogTime")));
						task.setShowFreePayDialogCount(c.getInt(c.getColumnIndexOrThrow("showFreePayDialogCount")));
						task.setShowAroundCount(c.getInt(c.getColumnIndexOrThrow("showAroundCount")));
					}
				} finally {
					c.close();
				}
				return task;
			}
		});
	}

	public void saveTaskState(final DBTask task) {
		sync(new Callable<Void>() {
			@Override
			public Void call() {
				ContentValues values = new ContentValues();
				// replace on loginTime keeps one row per login time and overwrites it in full.
				// sync makes the caller wait, so a following getTaskState sees the new values.
				values.put("loginTime", task.getLoginTime());
				values.put("showSayHelloDialogCount", task.getShowSayHelloDialogCount());
				values.put("sayHelloRecommendData", task.getSayHelloRecommendData());
				values.put("lastSayHelloTime", task.getLastSayHelloTime());
				values.put("exitTimes", task.getExitTimes());
				values.put("isSeeAgain", task.getIsSeeAgain());
				values.put("praiseCount", task.getPraiseCount());
				values.put("isShowSuperMenu", task.isShowSuperMenu() ? 1 : 0);
				values.put("visitorLastTime", task.getVisitorLastTime());
				values.put("showFreePayDialogTime", task.getShowFreePayDialogTime());
				values.put("showFreePayDialogCount", task.getShowFreePayDialogCount());
				values.put("showAroundCount", task.getShowAroundCount());
				getWritableDatabase().replace(T_TASK, null, values);
				return null;
			}
		});
	}

	public void saveTaskState(DBTask task, String loginTime) {
		// The row key comes from the task's loginTime, which may differ from the one in config
		// that getTaskState reads.
		task.setLoginTime(loginTime);
		saveTaskState(task);
	}

	public void clearTaskState() {
		sync(new Callable<Void>() {
			@Override
			public Void call() {
				// Removes the rows for every login time, not just the current one.
				getWritableDatabase().delete(T_TASK, null, null);
				return null;
			}
		});
	}

	// ---------------- 配置 ----------------

	private void putConfig(SQLiteDatabase db, String key, String value) {
		// Takes the database handle so that saveMsg can write config inside its own transaction;
		// replace keeps one value per key.
		ContentValues values = new ContentValues();
		values.put("key", key);
		values.put("value", value);
		db.replace(T_CONFIG, null, values);
	}

	private String readConfig(String key) {
		Cursor c = getReadableDatabase().query(T_CONFIG, new String[] { "value" }, "key = ?", new String[] { key }, null, null, null);
		try {
			// null when the key has never been saved.
			return c.moveToFirst() ? c.getString(0) : null;
		} finally {
			c.close();
		}
	}

	public void saveConfig(final String key, final String value) {
		// Blocks until stored, so a following getConfig or getTaskState sees the value.
		sync(new Callable<Void>() {
			@Override
			public Void call() {
				putConfig(getWritableDatabase(), key, value);
				return null;
			}
		});
	}

	public String getConfig(final String key) {
		return sync(new Callable<String>() {
			@Override
			public String call() {
				// Waits behind earlier queued writes, so a value saved just before is returned.
				return readConfig(key);
			}
		});
	}

	public void setLoginTime(String loginTime) {
		// Changes which task row getTaskState reads from now on.
		saveConfig(KEY_LOGIN_TIME, loginTime);
	}

	public void getLoginTime(IGetDBCallBack<String> callBack) {
		query(new Callable<String>() {
			@Override
			public String call() {
				return readConfig(KEY_LOGIN_TIME);
			}
		}, callBack);
	}

	/** 完美对象已完善资料 */
	public void setPerfectState(String userId) {
		// Stored as the text "1" under "perfect_" plus the user id.
		saveConfig("perfect_" + userId, "1");
	}

	public void getIsPerfectState(final String userId, IGetDBCallBack<Boolean> callBack) {
		query(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// True only when the stored value is exactly "1"; a missing key gives false.
				return "1".equals(readConfig("perfect_" + userId));
			}
		}, callBack);
	}
}
