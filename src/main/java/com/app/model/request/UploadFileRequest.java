/*
 * Builds multipart upload parameters for a file with its type, time and size, all fixed in the
 * constructor. Setters called afterwards update the fields but not params.
 */
package com.app.model.request;

import com.yy.util.net.HttpRequestParams;

import java.io.InputStream;

public class UploadFileRequest {

    private int type;
    private InputStream file;
    private long time;
    private long size;


    private String mFileName;

    private HttpRequestParams params = null;

    public UploadFileRequest(int type, InputStream file, String fileName, long time, long size) {
        this.type = type;
        this.file = file;
        this.time = time;
        this.size = size;
        this.mFileName = fileName;
        if (params == null) {
            params = new HttpRequestParams();
        }

        params.put("time", String.valueOf(time));
        params.put("size", String.valueOf(size));
        // Uses the same naming rule as the check-in upload: type 3 keeps fileName, and other types
        // get a millisecond prefix. For example, 1000 ms and b.amr give 1000.b.amr.
        params.put("file", file, type == 3 ? fileName : System.currentTimeMillis() + "." + fileName);
        params.put("type", String.valueOf(type));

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

    public String getmFileName() {
        return mFileName;
    }

    public void setmFileName(String mFileName) {
        this.mFileName = mFileName;
    }

    public HttpRequestParams getParams() {
        return params;
    }

    public void setParams(HttpRequestParams params) {
        this.params = params;
    }
}
