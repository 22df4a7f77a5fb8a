/*
 * Carries a post's source, text, topic id, image list and audio id, each stored as the constructor
 * receives it and exposed through getters and setters.
 */
package com.app.model.request;

import java.util.ArrayList;

public class SendTweetRequest {

    private String source;
    private String text;
    private String topicId;
    /**
     * Stored by reference, not copied: changes the caller makes to the list afterwards, or makes
     * through getListImage, show up in this request. A null list stays null, so readers must check
     * before iterating.
     */
    private ArrayList<String> listImage;
    private String audioId;

    public SendTweetRequest(String source, String text, String topicId, ArrayList<String> listImage, String audioId) {
        this.source = source;
        this.text = text;
        this.topicId = topicId;
        this.listImage = listImage;
        this.audioId = audioId;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public ArrayList<String> getListImage() {
        return listImage;
    }

    public void setListImage(ArrayList<String> listImage) {
        this.listImage = listImage;
    }

    public String getAudioId() {
        return audioId;
    }

    public void setAudioId(String audioId) {
        this.audioId = audioId;
    }
}
