package com.app.model;

import com.app.YYApplication;
import com.app.constants.ConfigConstants;
import com.yy.util.string.StringUtils;
import java.io.Serializable;

/**
 * 活动
 */
public class Promotion implements Serializable {

    private static final long serialVersionUID = 1L;

    private String title;
    private String describe;
    private String imgUrl;
    private String thumbnailUrl;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getDescribe() {
        return describe;
    }

    /**
     * 相对地址补上接口域名，如 "p/1.jpg" 变成 host + "/p/1.jpg"（补过后保存）
     */
    public String getImgUrl() {
        if (!StringUtils.isEmpty(imgUrl)
                && !imgUrl.trim().toLowerCase().startsWith("http://")
                && !imgUrl.trim().toLowerCase().startsWith("https://")) {
            try {
                imgUrl = YYApplication.getInstance().getInterfaceUrlHost() + "/" + imgUrl;
            } catch (Exception e) {
                imgUrl = ConfigConstants.URL_HOST + "/" + imgUrl;
            }
        }
        return imgUrl;
    }

    /**
     * 相对地址补上接口域名，如 "p/1.jpg" 变成 host + "/p/1.jpg"（补过后保存）
     */
    public String getThumbnailUrl() {
        if (!StringUtils.isEmpty(thumbnailUrl)
                && !thumbnailUrl.trim().toLowerCase().startsWith("http://")
                && !thumbnailUrl.trim().toLowerCase().startsWith("https://")) {
            try {
                thumbnailUrl = YYApplication.getInstance().getInterfaceUrlHost() + "/" + thumbnailUrl;
            } catch (Exception e) {
                thumbnailUrl = ConfigConstants.URL_HOST + "/" + thumbnailUrl;
            }
        }
        return thumbnailUrl;
    }

    public String getUrl() {
        return url;
    }
}
