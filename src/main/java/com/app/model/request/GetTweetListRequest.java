/*
 * Carries the filters for fetching a tweet list: sex, a last tweet id, a topic id, a province id
 * and an optional type string. Both constructors copy every argument they take, with no checks.
 */
package com.app.model.request;

public class GetTweetListRequest {

	/**
	 * Set only by the five-argument constructor and null otherwise; this class has no accessor for
	 * it.
	 */
	private String type;
    private int sex;
    private String lastTweetId;
    private String topicId;
    /**
     * Both constructors overwrite this -1 with the caller's provinceId, so the initializer never
     * survives construction.
     */
    private int provinceId = -1;

    public GetTweetListRequest(int sex, String lastTweetId, String topicId, int provinceId) {
        this.sex = sex;
        this.lastTweetId = lastTweetId;
        this.topicId = topicId;
        this.provinceId = provinceId;
    }
    
    public GetTweetListRequest(int sex, String lastTweetId, String topicId,
    		int provinceId, String type) {
		super();
		// Like the four-argument form, this constructor keeps the caller's sex.
		this.sex = sex;
		this.lastTweetId = lastTweetId;
		this.topicId = topicId;
		this.provinceId = provinceId;
		this.type = type;
	}

	public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getLastTweetId() {
        return lastTweetId;
    }

    public void setLastTweetId(String lastTweetId) {
        this.lastTweetId = lastTweetId;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }
}
