/*
 * Holds isUpdate and type as ints plus four strings, and implements Serializable so an instance
 * can pass through Java object serialization.
 */
package com.app.model.response;

import java.io.Serializable;

public class CheckVersionResponse implements Serializable {

    /**
     * Fixed at 1 so that serialized data stays readable while this value is unchanged; a stream
     * written under another value fails to load with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    private int isUpdate;
    private String newVersionCode;
    /**
     * releaseDate and newVersionCode are kept as strings, so no date or number parsing happens in
     * this class.
     */
    private String releaseDate;
    private int type;
    private String updateInfo;
    private String url;

    public int getIsUpdate() {
        return isUpdate;
    }

    public void setIsUpdate(int isUpdate) {
        this.isUpdate = isUpdate;
    }

    public String getNewVersionCode() {
        return newVersionCode;
    }

    public void setNewVersionCode(String newVersionCode) {
        this.newVersionCode = newVersionCode;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUpdateInfo() {
        return updateInfo;
    }

    public void setUpdateInfo(String updateInfo) {
        this.updateInfo = updateInfo;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
