/*
 * Builds params for a voice upload in its constructor: time and size as decimal text, then the
 * stream under file with a timestamped name. The fields hold the same arguments, but changing them
 * afterwards leaves params as first built.
 */
package com.app.model.request;

import com.yy.util.net.HttpRequestParams;

import java.io.InputStream;

/**
 * Voice upload. The multipart params are built in the constructor.
 */
public class UploadVoiceRequest {

    private long time;
    private InputStream file;
    private String fileName;
    private long size;
    private HttpRequestParams params = null;

    public UploadVoiceRequest(long time, InputStream file, String fileName, long size) {
        this.time = time;
        this.file = file;
        this.fileName = fileName;
        this.size = size;

        params = new HttpRequestParams();
        // time and size are longs written in decimal, e.g. time 8 becomes "8"; no unit conversion
        // is applied here.
        params.put("time", String.valueOf(time));
        params.put("size", String.valueOf(size));
        // The name is the construction-time milliseconds, a dot and fileName, so "mp3" at
        // 1234567890123 gives "1234567890123.mp3".
        params.put("file", file, System.currentTimeMillis() + "." + fileName);
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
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
}
