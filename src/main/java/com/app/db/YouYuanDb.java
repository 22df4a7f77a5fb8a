package com.app.db;

public class YouYuanDb {
public interface IGetDBCallBack<T> { void callBack(T t); } public interface ISaveOkListener { void onSaveOk(); } public interface IFilterOkListener { void onFilterOk(int c); }
}
