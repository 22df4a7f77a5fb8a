/*
 * Builds, in its constructor, one multipart params object holding two streams, the video under
 * file and the image under imageFile, plus time, size and type as decimal text. The fields mirror
 * the constructor arguments for the getters, but setting them later does not alter params; only
 * setParams replaces it.
 */
package com.app.model.request;

import com.yy.util.net.HttpRequestParams;

import java.io.InputStream;

/**
 * Recorded video with its thumbnail image. Both names are sent as given; time is the duration
 * in seconds. The multipart params are built in the constructor.
 */
public class UploadRecordvideoRequest {

    private InputStream file;
    private String fileName;
    private InputStream imageFile;
    private String imageFileName;
    private long time;
    private long size;
    private int type;
    private HttpRequestParams params = null;

    public UploadRecordvideoRequest(InputStream file, String fileName, InputStream imageFile, String imageFileName, long time, long size, int type) {
        this.file = file;
        this.fileName = fileName;
        this.imageFile = imageFile;
        this.imageFileName = imageFileName;
        this.time = time;
        this.size = size;
        this.type = type;

        // time, size and type are added first as decimal strings, e.g. time 12 and size 524288
        // become "12" and "524288", followed by the two streams.
        params = new HttpRequestParams();
        params.put("time", String.valueOf(time));
        params.put("size", String.valueOf(size));
        params.put("type", String.valueOf(type));
        params.put("file", file, fileName);
        // The image stream gets its own key, so both parts travel in the same params;
        // imageFileName reaches put exactly as passed, null included, since no name is built here.
        params.put("imageFile", imageFile, imageFileName);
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

    public InputStream getImageFile() {
        return imageFile;
    }

    public void setImageFile(InputStream imageFile) {
        this.imageFile = imageFile;
    }

    public String getImageFileName() {
        return imageFileName;
    }

    public void setImageFileName(String imageFileName) {
        this.imageFileName = imageFileName;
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
