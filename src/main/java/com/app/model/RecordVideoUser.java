package com.app.model;

import com.app.YYApplication;
import com.app.constants.ConfigConstants;
import com.yy.util.string.StringUtils;
import java.io.Serializable;

/**
 * 视频认证
 */
public class RecordVideoUser implements Serializable {

    private static final long serialVersionUID = 1L;

    private String url;
    private String pic;
    private int isSucceed;

    public String getUrl() {
        return url;
    }

    /**
     * 相对地址补上接口域名，如 "p/1.jpg" 变成 host + "/p/1.jpg"（补过后保存）
     */
    public String getPic() {
        if (!StringUtils.isEmpty(pic)
                && !pic.trim().toLowerCase().startsWith("http://")
                && !pic.trim().toLowerCase().startsWith("https://")) {
            try {
                pic = YYApplication.getInstance().getInterfaceUrlHost() + "/" + pic;
            } catch (Exception e) {
                pic = ConfigConstants.URL_HOST + "/" + pic;
            }
        }
        return pic;
    }

    public int getIsSucceed() {
        return isSucceed;
    }
}
