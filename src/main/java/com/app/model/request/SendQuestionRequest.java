/*
 * Gathers a question's fields and, in the constructor only, puts them into one HttpRequestParams:
 * seven text entries plus the stream under the key file. Numbers are written in decimal, so type 2
 * and time 15 become "2" and "15". Getters and setters touch only the fields; getParams returns
 * what the constructor built, and setParams swaps it wholesale.
 */
package com.app.model.request;

import com.yy.util.net.HttpRequestParams;

import java.io.InputStream;

/**
 * Question sent from the dialog: type 1 is a text question (no file), type 2 a voice question.
 * The multipart params are built in the constructor; a null file is not sent.
 */
public class SendQuestionRequest {

    private int type;
    private int index;
    private String text;
    private String guide;
    private long time;
    private String url;
    private long size;
    private InputStream file;
    private String fileName;
    /**
     * No setter rebuilds this, so calling setText after construction does not alter what params
     * holds.
     */
    private HttpRequestParams params = null;

    public SendQuestionRequest(int type, int index, String text, String guide, long time, String url, long size, InputStream file, String fileName) {
        this.type = type;
        this.index = index;
        this.text = text;
        this.guide = guide;
        this.time = time;
        this.url = url;
        this.size = size;
        this.file = file;
        this.fileName = fileName;

        // Entries are put in a fixed order, type, index, text, guide, time, url, size, then file;
        // text, guide and url go in as given, with no null or empty check here.
        params = new HttpRequestParams();
        params.put("type", String.valueOf(type));
        params.put("index", String.valueOf(index));
        params.put("text", text);
        params.put("guide", guide);
        params.put("time", String.valueOf(time));
        params.put("url", url);
        params.put("size", String.valueOf(size));
        // The name is the construction-time milliseconds, a dot and fileName, e.g. 1234567890123
        // and "amr" give "1234567890123.amr"; a null fileName is joined as the text null.
        params.put("file", file, System.currentTimeMillis() + "." + fileName);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getGuide() {
        return guide;
    }

    public void setGuide(String guide) {
        this.guide = guide;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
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

    public HttpRequestParams getParams() {
        return params;
    }

    public void setParams(HttpRequestParams params) {
        this.params = params;
    }
}
