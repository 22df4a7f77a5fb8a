/*
 * Holds per-login bookkeeping kept in the db_task table: how often several dialogs were shown,
 * cached say-hello recommendation data, several last-time strings, an exit counter and a praise
 * counter. Each row is keyed by loginTime, which is set through the one-argument constructor or
 * setLoginTime. Every other field is read and written only through plain accessors, with no
 * validation and no derived values.
 */
package com.app.model.db;

import com.yy.util.db.annotation.sqlite.Id;
import com.yy.util.db.annotation.sqlite.Table;

import java.io.Serializable;

/**
 * 存放一些需要保存的信息,包括客户端退出的次数等
 * 
 * 我们使用loginTime作为主键
 * 
 */

@Table(name = "db_task")
public class DBTask implements Serializable {

    /**
     * This is the fixed version id for Java serialization; changing it makes previously serialized
     * instances fail to deserialize.
     */
    private static final long serialVersionUID = -7495790868142747944L;

    /**
     * loginTime is the id column, so the value given to the one-argument constructor decides which
     * row an instance maps to.
     */
    @Id(column = "loginTime")
    private String loginTime = "";
    private int showSayHelloDialogCount = 0;// 显示打招呼一键打招呼弹框的次数
    private String sayHelloRecommendData = null;// 存储打招呼页面推荐用户打招呼内容
    /**
     * Times are kept as strings, and nothing in this class checks or parses their format. They
     * stay null until they are set.
     */
    private String lastSayHelloTime = null;// 上次一键打招呼时间
    private int exitTimes = 0;// 记录用户退出次数
    /**
     * Kept as an int rather than a boolean, and this class does not limit it to 0 and 1.
     */
    private int isSeeAgain = 0;// 记录用户上次登录是否看过赞
    private int praiseCount = 0;// 看了总共几个赞
    private boolean isShowSuperMenu = false;// 隐身商务菜单是否显示过
    private String visitorLastTime = null;// 最近访问获取时间
    private String showFreePayDialogTime = null;//免费查看弹框显示时间
    private int showFreePayDialogCount  = 0;//免费查看弹框显示的次数
    private int showAroundCount = 0;//周边看了更多显示计数

    /**
     * Leaves every field at its initializer: counters at 0, the flag false, and the time and data
     * strings null.
     */
    public DBTask() {
		super();
	}

	public DBTask(String loginTime) {
		super();
		this.loginTime = loginTime;
		
	}

	public String getLoginTime() {
		return loginTime;
	}

	public void setLoginTime(String loginTime) {
		this.loginTime = loginTime;
	}

	public String getSayHelloRecommendData() {
		return sayHelloRecommendData;
	}

	public void setSayHelloRecommendData(String sayHelloRecommendData) {
		this.sayHelloRecommendData = sayHelloRecommendData;
	}

	public String getLastSayHelloTime() {
		return lastSayHelloTime;
	}

	public void setLastSayHelloTime(String lastSayHelloTime) {
		this.lastSayHelloTime = lastSayHelloTime;
	}

	public int getShowSayHelloDialogCount() {
		return showSayHelloDialogCount;
	}

	public void setShowSayHelloDialogCount(int showSayHelloDialogCount) {
		this.showSayHelloDialogCount = showSayHelloDialogCount;
	}

	/**
	 * Static, so it returns the constant without needing an instance.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

	public int getExitTimes() {
		return exitTimes;
	}

	public void setExitTimes(int exitTimes) {
		this.exitTimes = exitTimes;
	}

	public int getIsSeeAgain() {
		return isSeeAgain;
	}

	public void setIsSeeAgain(int isSeeAgain) {
		this.isSeeAgain = isSeeAgain;
	}

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public boolean isShowSuperMenu() {
        return isShowSuperMenu;
    }

    public void setShowSuperMenu(boolean showSuperMenu) {
        isShowSuperMenu = showSuperMenu;
    }

    public String getVisitorLastTime() {
        return visitorLastTime;
    }

    public void setVisitorLastTime(String visitorLastTime) {
        this.visitorLastTime = visitorLastTime;
    }

	public String getShowFreePayDialogTime() {
		return showFreePayDialogTime;
	}

	public void setShowFreePayDialogTime(String showFreePayDialogTime) {
		this.showFreePayDialogTime = showFreePayDialogTime;
	}

	public int getShowFreePayDialogCount() {
		return showFreePayDialogCount;
	}

	public void setShowFreePayDialogCount(int showFreePayDialogCount) {
		this.showFreePayDialogCount = showFreePayDialogCount;
	}

	public int getShowAroundCount() {
		return showAroundCount;
	}

	public void setShowAroundCount(int showAroundCount) {
		this.showAroundCount = showAroundCount;
	}

}
