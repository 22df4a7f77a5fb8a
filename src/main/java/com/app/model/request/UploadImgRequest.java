package com.app.model.request;

import com.yy.util.net.HttpRequestParams;

import java.io.InputStream;

/**
 * Image upload (type 1 portrait, 2 album photo). The multipart params are built in the
 * constructor, so setters called afterwards do not change what is sent.
 */
public class UploadImgRequest {

    private int type;
    private InputStream file;
    private String fileName;
    private HttpRequestParams params = null;

    public UploadImgRequest(int type, InputStream file, String fileName) {
        this.type = type;
        this.file = file;
        this.fileName = fileName;

        params = new HttpRequestParams();
        // type is sent as a decimal string, e.g. 2 as "2".
        params.put("type", String.valueOf(type));
        // fileName is the extension; the current millis make the name, e.g. "1700000000000.jpg".
        params.put("file", file, System.currentTimeMillis() + "." + fileName);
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

    /**
     * Changing the file here leaves the part already added to params in place.
     */
    public void setFile(InputStream file) {
        this.file = file;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public HttpRequestParams getParams() {
        return params;
    }

    /**
     * Replacing params is the only way to change what is sent once the object is built.
     */
    public void setParams(HttpRequestParams params) {
        this.params = params;
    }
}
