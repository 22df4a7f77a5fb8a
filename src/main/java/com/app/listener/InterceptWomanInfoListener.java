/*
 * Step pages call into the implementer, handing over one collected profile value per setter,
 * moving between steps and finally triggering the upload.
 */
package com.app.listener;

/**
 * 女性资料拦截页的各步骤回调，由 InterceptWomanInfoActivity 实现
 */
public interface InterceptWomanInfoListener {

	/** 切换到下一步的页面 */
	void replaceFragment(int id);

	/** 上传已填写的资料 */
	void upLoadUserInfo();

	void setNickName(String nickName);

	void setJob(String job);

	void setStature(String stature);

	void setIncome(String income);

	void setHobby(String hobby);

	void setCharacter(String charater);

	/**
	 * Like type and option are passed as int codes, unlike the string-valued fields above.
	 */
	void setLikeType(int type);

	void setOption(int option);
}
