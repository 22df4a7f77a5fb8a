package com.app.db;

public class YYAccountDb {
public interface IGetDBCallBack<T> { void callBack(T t); }
}
