package com.app.model;

/**
 * 赞我的用户
 *
 */
public class UserPraise {
    //时间
    private String time;
    //匹配度
    private int matchLevel;
    //星座
    private String constellation;
    //用户基本信息
    private User userBase;
    
    
    
	/**
	 * @ 获取 userBase 的值.
	 * @ return the userBase
	 */
	public User getUserBase() {
		// This holds a full User rather than a UserBase, so it may be null if the field was never
		// set.
		return userBase;
	}
	/**
	 * @ 设置 userBase 的值.
	 * @ param userBase the userBase to set
	 */
	public void setUserBase(User userBase) {
		this.userBase = userBase;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	/**
	 * Kept separately from userBase's own matchLevel, so the two values can differ.
	 */
	public int getMatchLevel() {
		return matchLevel;
	}
	public void setMatchLevel(int matchLevel) {
		this.matchLevel = matchLevel;
	}
	public String getConstellation() {
		return constellation;
	}
	public void setConstellation(String constellation) {
		this.constellation = constellation;
	}
    
    
    
    

}
