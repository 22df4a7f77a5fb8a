/*
 * Holds four ints, isShowQa, replyType, userInfoBtnType and writeCardCount, each with a plain
 * getter and setter and no checks between them.
 */
package com.app.model.response;

public class CheckUserRelationshipResponse {

    /**
     * All four default to 0 until set, so a response whose setters never ran reads 0 for every
     * flag, type and count.
     */
    private int isShowQa;
    private int replyType;
    private int userInfoBtnType;
    private int writeCardCount;

    public int getIsShowQa() {
        return isShowQa;
    }

    public void setIsShowQa(int isShowQa) {
        this.isShowQa = isShowQa;
    }

    public int getReplyType() {
        return replyType;
    }

    public void setReplyType(int replyType) {
        this.replyType = replyType;
    }

    public int getUserInfoBtnType() {
        return userInfoBtnType;
    }

    public void setUserInfoBtnType(int userInfoBtnType) {
        this.userInfoBtnType = userInfoBtnType;
    }

    public int getWriteCardCount() {
        return writeCardCount;
    }

    public void setWriteCardCount(int writeCardCount) {
        this.writeCardCount = writeCardCount;
    }
}
