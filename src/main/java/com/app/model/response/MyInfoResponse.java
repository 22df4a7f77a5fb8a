/*
 * Bundles a User, a RecommendImg advert, three URL strings and a long counter seeMeNum into one
 * response. All six fields are independent and unchecked: the URL strings are stored as plain
 * text, not parsed, so malformed values pass through untouched, and seeMeNum is a long, so the
 * setter accepts values beyond the int range.
 */
package com.app.model.response;

import com.app.model.RecommendImg;
import com.app.model.User;

public class MyInfoResponse {

    private RecommendImg advert;
    private String chuangYiReadUrl;
    private String miguMusicUrl;
    private String seeMeImgUrl;
    private long seeMeNum;
    private User user;

    public RecommendImg getAdvert() {
        return advert;
    }

    public void setAdvert(RecommendImg advert) {
        this.advert = advert;
    }

    public String getChuangYiReadUrl() {
        return chuangYiReadUrl;
    }

    public void setChuangYiReadUrl(String chuangYiReadUrl) {
        this.chuangYiReadUrl = chuangYiReadUrl;
    }

    public String getMiguMusicUrl() {
        return miguMusicUrl;
    }

    public void setMiguMusicUrl(String miguMusicUrl) {
        this.miguMusicUrl = miguMusicUrl;
    }

    public String getSeeMeImgUrl() {
        return seeMeImgUrl;
    }

    public void setSeeMeImgUrl(String seeMeImgUrl) {
        this.seeMeImgUrl = seeMeImgUrl;
    }

    public long getSeeMeNum() {
        return seeMeNum;
    }

    public void setSeeMeNum(long seeMeNum) {
        this.seeMeNum = seeMeNum;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
