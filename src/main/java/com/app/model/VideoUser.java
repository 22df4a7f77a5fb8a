/*
 * Holds one video entry's user, address, picture path, time and display flags. Every member is a
 * plain accessor except getPic, which turns a relative picture path into an absolute one by
 * prefixing a host, then stores the result back in pic so that later calls return it unchanged.
 */
package com.app.model;

import com.app.YYApplication;
import com.app.constants.ConfigConstants;
import com.yy.util.string.StringUtils;

public class VideoUser {

    private UserBase userBase;//用户基础信息 
    private String url; //地址
    private String pic; //图片地址
    private long time; //时间
    private boolean isAccomplish; //是否已视频认证
    private boolean showDot; //是否显示上次点击
    /**
     * Starts as true while the other boolean flags start as false, so the shade shows unless it is
     * switched off.
     */
    private boolean showShade = true; //是否显示阴影
    private String goddessName;
    
    

	/**
	 * @ 获取 goddessName 的值.
	 * @ return the goddessName
	 */
	public String getGoddessName() {
		return goddessName;
	}

	/**
	 * @ 设置 goddessName 的值.
	 * @ param goddessName the goddessName to set
	 */
	public void setGoddessName(String goddessName) {
		this.goddessName = goddessName;
	}

	public boolean isShowDot() {
        return showDot;
    }

    public void setShowDot(boolean showDot) {
        this.showDot = showDot;
    }

    public boolean isShowShade() {
        return showShade;
    }

    public void setShowShade(boolean showShade) {
        this.showShade = showShade;
    }

    public boolean isAccomplish() {
        return isAccomplish;
    }

    public void setIsAccomplish(boolean isAccomplish) {
        this.isAccomplish = isAccomplish;
    }

    public UserBase getUserBase() {
        return userBase;
    }

    public void setUserBase(UserBase userBase) {
        this.userBase = userBase;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPic() {
        if (!StringUtils.isEmpty(pic)
                && !pic.trim().toLowerCase().startsWith("http://")
                && !pic.trim().toLowerCase().startsWith("https://")) {
            try {
    			// The relative path "a/b.jpg" with interface host H becomes "H/a/b.jpg", and that
    			// absolute form then passes the prefix check on the next call.
    			this.pic = YYApplication.getInstance().getInterfaceUrlHost() + "/" + pic;
			} catch (Exception e) {
				// Any exception from the host lookup, including a missing application instance,
				// falls back to the fixed constant host.
				this.pic = ConfigConstants.URL_HOST + "/" + pic;
			}
        }
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

	/**
	 * @ 获取 time 的值.
	 * @ return the time
	 */
	public long getTime() {
		return time;
	}

	/**
	 * @ 设置 time 的值.
	 * @ param time the time to set
	 */
	public void setTime(long time) {
		this.time = time;
	}
	
}
