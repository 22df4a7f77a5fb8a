/*
 * Wraps one image stream in a params object under the key file when constructed, and keeps the
 * stream and its name as fields for the getters.
 */
package com.app.model.request;

import com.yy.util.net.HttpRequestParams;

import java.io.InputStream;

/**
 * Image of a new dynamic. fileName is the file's own name and is sent as given.
 */
public class UploadTweetImgRequest {

    private InputStream file;
    private String fileName;
    /**
     * Built only in the constructor; calling setFile or setFileName afterwards leaves it holding
     * the original stream and name.
     */
    private HttpRequestParams params = null;

    public UploadTweetImgRequest(InputStream file, String fileName) {
        this.file = file;
        this.fileName = fileName;

        params = new HttpRequestParams();
        params.put("file", file, fileName);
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

    public HttpRequestParams getParams() {
        return params;
    }

    public void setParams(HttpRequestParams params) {
        this.params = params;
    }
}
