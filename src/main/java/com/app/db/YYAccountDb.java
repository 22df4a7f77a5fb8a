/*
 * Keeps one row per account in a SQLite table, and every access goes through one background
 * thread. Saves and deletes are queued there. getAccountList reads there and hands the rows to a
 * main-thread callback. One thread runs tasks in the order they were submitted, so a list
 * requested right after a save or delete already reflects it.
 */
package com.app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;
import android.os.Looper;

import com.app.model.AccountInfo;
import com.yy.util.LogUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 本机登录过的账号。每个用户一行（memberId为主键），最近保存的排在最前，
 * 启动页用第一条自动登录。
 */
public class YYAccountDb extends SQLiteOpenHelper {

	private static final String DB_NAME = "yy_account.db";
	private static final int DB_VERSION = 1;
	private static final String TABLE = "account";

	/**
	 * Called on the main thread with the result read on the worker thread.
	 */
	public interface IGetDBCallBack<T> {
		void callBack(T result);
	}

	private static YYAccountDb instance;

	/**
	 * Runs every read and write one at a time in call order; this ordering is what lets a list
	 * read see earlier saves.
	 */
	private final ExecutorService executor = Executors.newSingleThreadExecutor();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	private YYAccountDb(Context context) {
		// Passes the application context, because the singleton outlives any Activity that asks
		// for it.
		super(context.getApplicationContext(), DB_NAME, null, DB_VERSION);
	}

	public static synchronized YYAccountDb getInstance(Context context) {
		if (instance == null) {
			instance = new YYAccountDb(context);
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The memberId primary key lets replace overwrite a user's row. time is readable text for
		// display; saveTime, in milliseconds, is the value the list is sorted on.
		db.execSQL("CREATE TABLE " + TABLE + " (memberId TEXT PRIMARY KEY, account TEXT, password TEXT, "
				+ "time TEXT, saveTime INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/** 保存账号，同一用户覆盖原来的记录并排到最前 */
	public void saveAccountInfo(AccountInfo accountInfo) {
		// Values and the timestamp are built on the caller's thread, so the saved time is the
		// moment of this call, not the moment the worker runs the insert.
		final ContentValues values = new ContentValues();
		values.put("memberId", accountInfo.getMemberId());
		values.put("account", accountInfo.getAccount());
		values.put("password", accountInfo.getPassword());
		long now = System.currentTimeMillis();
		values.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(now)));
		values.put("saveTime", now);
		executor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					// replace deletes any row with the same memberId and inserts a new one with
					// the new saveTime, which moves a re-saved account to the front of the list. A
					// failure is only logged; the caller gets no report.
					getWritableDatabase().replace(TABLE, null, values);
				} catch (Exception e) {
					LogUtils.e(e);
				}
			}
		});
	}

	public void deleteAccount(final String memberId) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				// An unknown memberId matches no row and deletes nothing.
				getWritableDatabase().delete(TABLE, "memberId = ?", new String[] { memberId });
			}
		});
	}

	/** 所有账号，最近保存的在前 */
	public void getAccountList(final IGetDBCallBack<List<AccountInfo>> callBack) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				final List<AccountInfo> list = new ArrayList<AccountInfo>();
				Cursor cursor = null;
				try {
					// Newest saveTime first. saveTime itself is not copied into AccountInfo; only
					// the four text columns are.
					cursor = getReadableDatabase().query(TABLE, null, null, null, null, null, "saveTime DESC");
					while (cursor.moveToNext()) {
						AccountInfo info = new AccountInfo();
						info.setMemberId(cursor.getString(cursor.getColumnIndexOrThrow("memberId")));
						info.setAccount(cursor.getString(cursor.getColumnIndexOrThrow("account")));
						info.setPassword(cursor.getString(cursor.getColumnIndexOrThrow("password")));
						info.setTime(cursor.getString(cursor.getColumnIndexOrThrow("time")));
						list.add(info);
					}
				} catch (Exception e) {
					// On error the callback still fires, with the rows read so far or an empty
					// list, never with null.
					LogUtils.e(e);
				} finally {
					if (cursor != null) {
						cursor.close();
					}
				}
				// Posted after the cursor is closed. callBack is invoked without a null check, so
				// callers must pass one.
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						callBack.callBack(list);
					}
				});
			}
		});
	}
}
