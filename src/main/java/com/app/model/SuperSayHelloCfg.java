/*
 * Holds one shared SuperSayHelloInfo for the whole process. Callers fetch the lazily created
 * singleton through getInstance, then read or replace the info with its getter and setter.
 */
package com.app.model;

import android.content.Context;

import com.app.YYApplication;

public class SuperSayHelloCfg {
    private static SuperSayHelloCfg instance;
    private static Context mContext;

    public static SuperSayHelloCfg getInstance() {
        if (instance == null) {
            instance = new SuperSayHelloCfg();
        }
        // This runs on every call, not only the first, so the static context always points at the
        // current application instance.
        mContext = YYApplication.getInstance();
        return instance;
    }
    
    
    private SuperSayHelloInfo superSayHelloInfo;

    /**
	 * @ 获取 superSayHelloInfo 的值.
	 * @ return the superSayHelloInfo
	 */
	public SuperSayHelloInfo getSuperSayHelloInfo() {
		return superSayHelloInfo;
	}

	/**
	 * @ 设置 superSayHelloInfo 的值.
	 * @ param superSayHelloInfo the superSayHelloInfo to set
	 */
	public void setSuperSayHelloInfo(SuperSayHelloInfo superSayHelloInfo) {
		this.superSayHelloInfo = superSayHelloInfo;
	}

	
	
}
