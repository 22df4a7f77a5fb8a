/*
 * Holds seven string fields, including counts and rankings such as flowerNum and playRanking, all
 * kept as text. Nothing here parses them, so arithmetic needs a conversion such as
 * Integer.parseInt(flowerNum), which throws NumberFormatException on null or non-numeric input.
 */
package com.app.model.response;

public class InvitationStatusResponse {

    private String flowerNum;
    private String flowerRanking;
    private String imgUrl;
    private String number;
    private String playNum;
    private String playRanking;
    /**
     * status is a String too; comparing it with == tests identity rather than content, and it
     * reads null until set.
     */
    private String status;

    public String getFlowerNum() {
        return flowerNum;
    }

    public void setFlowerNum(String flowerNum) {
        this.flowerNum = flowerNum;
    }

    public String getFlowerRanking() {
        return flowerRanking;
    }

    public void setFlowerRanking(String flowerRanking) {
        this.flowerRanking = flowerRanking;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getPlayNum() {
        return playNum;
    }

    public void setPlayNum(String playNum) {
        this.playNum = playNum;
    }

    public String getPlayRanking() {
        return playRanking;
    }

    public void setPlayRanking(String playRanking) {
        this.playRanking = playRanking;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
