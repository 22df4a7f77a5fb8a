/*
 * Holds a text string and an integer isCloseRecommend, set by the constructor; isCloseRecommend is
 * an int rather than a boolean, so any value, not only 0 or 1, is stored as given.
 */
package com.app.model.request;

public class SetSayHelloRequest {

    private String text;
    private int isCloseRecommend;

    public SetSayHelloRequest(String text, int isCloseRecommend) {
        this.text = text;
        this.isCloseRecommend = isCloseRecommend;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getIsCloseRecommend() {
        return isCloseRecommend;
    }

    public void setIsCloseRecommend(int isCloseRecommend) {
        this.isCloseRecommend = isCloseRecommend;
    }
}
