/*
 * Serializable bean pairing a UserBase with an int recommendation flag, an int match level and an
 * info string, each read and written through a plain getter and setter with no checks.
 */
package com.app.model;

import java.io.Serializable;

public class Recommend implements Serializable
{

	private int isRecUser;
	/**
	 * Stored by reference, so changes made to the passed object show through getUserBase.
	 */
	private UserBase userBase;
	private int matchLevel;
	private String info;
	public int getIsRecUser()
	{
		return isRecUser;
	}
	public void setIsRecUser(int isRecUser)
	{
		this.isRecUser = isRecUser;
	}
	public UserBase getUserBase()
	{
		return userBase;
	}
	public void setUserBase(UserBase userBase)
	{
		this.userBase = userBase;
	}
	public int getMatchLevel()
	{
		return matchLevel;
	}
	public void setMatchLevel(int matchLevel)
	{
		this.matchLevel = matchLevel;
	}
	public String getInfo()
	{
		return info;
	}
	public void setInfo(String info)
	{
		this.info = info;
	}
}
