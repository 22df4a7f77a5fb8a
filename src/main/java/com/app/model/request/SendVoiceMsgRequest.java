/*
 * Builds the multipart params for a voice message in its constructor, from uid, time, size, type
 * and a stream; the fields hold the same arguments for the getters. Because params is filled only
 * there, the setters change the fields but not what getParams returns.
 */
package com.app.model.request;

import com.yy.util.net.HttpRequestParams;

import java.io.InputStream;

/**
 * Voice chat message. The multipart params are built in the constructor.
 */
public class SendVoiceMsgRequest {

    private long time;
    private String uid;
    private long size;
    private InputStream file;
    private String fileName;
    private int type;
    private HttpRequestParams params = null;

    public SendVoiceMsgRequest(long time, String uid, long size, InputStream file, String fileName, int type) {
        this.time = time;
        this.uid = uid;
        this.size = size;
        this.file = file;
        this.fileName = fileName;
        this.type = type;

        // Entries go in as uid, time, size, type, then file; the long and int values are written
        // in decimal, so size 20480 becomes "20480".
        params = new HttpRequestParams();
        params.put("uid", uid);
        params.put("time", String.valueOf(time));
        params.put("size", String.valueOf(size));
        params.put("type", String.valueOf(type));
        // The sent name prefixes fileName with the construction-time milliseconds and a dot, e.g.
        // "1234567890123.aac" for "aac".
        params.put("file", file, System.currentTimeMillis() + "." + fileName);
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public InputStream getFile() {
        return file;
    }

    public void setFile(InputStream file) {
        this.file = file;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public HttpRequestParams getParams() {
        return params;
    }

    public void setParams(HttpRequestParams params) {
        this.params = params;
    }
}
