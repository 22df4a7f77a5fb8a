/*
 * Builds the multipart parameters for uploading a file with its message id, time, size and type.
 * The second constructor also adds a thumbnail image, and either constructor may add a user id.
 * Both constructors fill params immediately, so later setters change only the fields, not the
 * parameters already built. getParams returns what was built, and setParams replaces it wholesale.
 */
package com.app.model.request;

import com.yy.util.net.HttpRequestParams;
import com.yy.util.string.StringUtils;

import java.io.InputStream;

public class UploadCheckInFileRequest {
    private long msgId;
    private String uid;
    private int type;
    private InputStream file;
    private String mFileName;
    private long time;
    private long size;

    private InputStream mImageFile;// 图片缩略图
    private String mImfileName;

    /**
     * This field is null whenever a constructor starts, so each constructor creates a fresh
     * HttpRequestParams.
     */
    private HttpRequestParams params = null;

    /**
     * 签到
     * 
     * @param uid
     * @param msgId
     * @param type
     * @param file
     * @param fileName
     * @param time
     * @param size
     */
    public UploadCheckInFileRequest(String uid, long msgId, int type, InputStream file, String fileName, int time, long size) {
        this.msgId = msgId;
        this.uid = uid;
        this.type = type;
        this.file = file;
        this.mFileName = fileName;
        // time arrives as an int in this constructor and is widened to long.
        this.time = time;
        this.size = size;

        if (params == null) {
            params = new HttpRequestParams();
        }
        params.put("msgId", String.valueOf(msgId));
        params.put("time", String.valueOf(time));
        params.put("size", String.valueOf(size));
        // Type 3 uploads under the caller's file name. Any other type is prefixed with the current
        // time in ms and a dot; for example, fileName a.jpg at 1000 ms becomes 1000.a.jpg.
        params.put("file", file, type == 3 ? fileName : System.currentTimeMillis() + "." + fileName);
        params.put("type", String.valueOf(type));
        // The uid part is sent only when StringUtils.isEmpty reports uid as non-empty.
        if (!StringUtils.isEmpty(uid)) {
            params.put("uid", uid);
        }
    }

    public UploadCheckInFileRequest(String uid, long msgId, int type, InputStream file, String fileName, long time, long size,
            InputStream Imfile, String imfileName) {
        this.msgId = msgId;
        this.uid = uid;
        this.type = type;
        this.file = file;
        this.mFileName = fileName;
        this.time = time;
        this.size = size;
        this.mImageFile = Imfile;
        this.mImfileName = imfileName;

        if (params == null) {
            params = new HttpRequestParams();
        }
        params.put("msgId", String.valueOf(msgId));
        params.put("time", String.valueOf(time));
        params.put("size", String.valueOf(size));
        params.put("file", file, type == 3 ? fileName : System.currentTimeMillis() + "." + fileName);
        params.put("type", String.valueOf(type));
        // This part exists only in this constructor, and the thumbnail stream and its name are
        // added without a check.
        params.put("imageFile", Imfile, imfileName);
        if (!StringUtils.isEmpty(uid)) {
            params.put("uid", uid);
        }
    }

    public long getMsgId() {
        return msgId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public InputStream getFile() {
        return file;
    }

    public void setFile(InputStream file) {
        this.file = file;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public HttpRequestParams getParams() {
        return params;
    }

    public void setParams(HttpRequestParams params) {
        this.params = params;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
