package com.app.model;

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

    public String getPic() {
        return pic;
    }

    public int getIsSucceed() {
        return isSucceed;
    }
}
