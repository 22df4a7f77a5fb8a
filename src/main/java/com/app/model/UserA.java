/*
 * A lighter profile variant of UserBase that holds list data (info strings, recommendDesc items,
 * UserQa answers and images) plus verification, follow, blacklist, login, online, video and audio
 * fields. Each member is a plain getter and setter with no logic. It declares Serializable itself
 * but defines no serialVersionUID, so the JVM derives one from the class structure, and adding or
 * removing fields changes that identifier.
 */
package com.app.model;

import java.io.Serializable;
import java.util.ArrayList;

public class UserA extends UserBase implements Serializable{
	
	 private ArrayList<String> listInfo;
	 private ArrayList<recommendDesc>   listDesc;
	 private ArrayList<UserQa> listQa;
	 /**
	  * Unlike User, which uses List here, this field and its accessors are typed as ArrayList, so
	  * callers must pass that concrete class.
	  */
	 private ArrayList<Image>   listImage;
	 private int    isVerifyIdentity;
	 private int    isVerifyMobile;
	 private int    infoLevel;
	 private int    isFollow;//是否已关注:0(没有关注)，1(已关注)
	 private int    isBlackList;//是否在黑名单：0(不在)，1(在)
	 private String loginTime; //最后登录时间
	 /**
	  * The explicit 0 matches the int default, so a newly built UserA reads as not flagged.
	  */
	 private int    onlineState = 0; //是否为VIP在线状态标记
	 private RecordVideoUser recordVideoUser;
	 private String audioUrl;// 语音下载地址
	 private long   audioTime;// 语音时间(单位秒)
	 
	
	public int getIsVerifyIdentity() {
		return isVerifyIdentity;
	}

	public void setIsVerifyIdentity(int isVerifyIdentity) {
		this.isVerifyIdentity = isVerifyIdentity;
	}

	public int getIsVerifyMobile() {
		return isVerifyMobile;
	}

	public void setIsVerifyMobile(int isVerifyMobile) {
		this.isVerifyMobile = isVerifyMobile;
	}

	public int getInfoLevel() {
		return infoLevel;
	}

	public void setInfoLevel(int infoLevel) {
		this.infoLevel = infoLevel;
	}

	public ArrayList<recommendDesc> getListDesc() {
		return listDesc;
	}

	public void setListDesc(ArrayList<recommendDesc> listDesc) {
		this.listDesc = listDesc;
	}



	public ArrayList<UserQa> getListQa() {
		return listQa;
	}

	public void setListQa(ArrayList<UserQa> listQa) {
		this.listQa = listQa;
	}

	public RecordVideoUser getRecordVideoUser() {
		return recordVideoUser;
	}

	public void setRecordVideoUser(RecordVideoUser recordVideoUser) {
		this.recordVideoUser = recordVideoUser;
	}

	/**
	 * The stored list itself is returned, not a copy, so a caller's changes show up in this
	 * object.
	 */
	public ArrayList<Image> getListImage() {
		return listImage;
	}

	public void setListImage(ArrayList<Image> listImage) {
		this.listImage = listImage;
	}

	public int getIsFollow() {
		return isFollow;
	}

	public void setIsFollow(int isFollow) {
		this.isFollow = isFollow;
	}

	public int getIsBlackList() {
		return isBlackList;
	}

	public void setIsBlackList(int isBlackList) {
		this.isBlackList = isBlackList;
	}

	public String getLoginTime() {
		return loginTime;
	}

	public void setLoginTime(String loginTime) {
		this.loginTime = loginTime;
	}

	public int getOnlineState() {
		return onlineState;
	}

	public void setOnlineState(int onlineState) {
		this.onlineState = onlineState;
	}

	public String getAudioUrl() {
		return audioUrl;
	}

	public void setAudioUrl(String audioUrl) {
		this.audioUrl = audioUrl;
	}

	public long getAudioTime() {
		return audioTime;
	}

	public void setAudioTime(long audioTime) {
		this.audioTime = audioTime;
	}

	public ArrayList<String> getListInfo() {
		return listInfo;
	}

	public void setListInfo(ArrayList<String> listInfo) {
		this.listInfo = listInfo;
	}
	 
	

}
