/*
 * Holds one int score, which reads 0 until set.
 */
package com.app.model.response;

public class ShareNotifyResponse {

    private int score;

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
