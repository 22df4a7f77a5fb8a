// Stand-in for the Qupai video recorder SDK (com.duanqu.qupai.recorder): what the record page is
// opened with: the session settings and where the video and its thumbnail are written.
package com.duanqu.qupai.recorder;

import android.content.Intent;

import com.duanqu.qupai.engine.session.VideoSessionCreateInfo;

public class EditorCreateInfo {
    private VideoSessionCreateInfo sessionCreateInfo;
    private Intent nextIntent;
    private int outputThumbnailWidth;
    private int outputThumbnailHeight;
    private String outputVideoPath;
    private String outputThumbnailPath;

    public VideoSessionCreateInfo getSessionCreateInfo() {
        return sessionCreateInfo;
    }

    public void setSessionCreateInfo(VideoSessionCreateInfo sessionCreateInfo) {
        this.sessionCreateInfo = sessionCreateInfo;
    }

    public void setNextIntent(Intent nextIntent) {
        this.nextIntent = nextIntent;
    }

    public int getOutputThumbnailWidth() {
        return outputThumbnailWidth;
    }

    public int getOutputThumbnailHeight() {
        return outputThumbnailHeight;
    }

    public void setOutputThumbnailSize(int width, int height) {
        this.outputThumbnailWidth = width;
        this.outputThumbnailHeight = height;
    }

    public String getOutputVideoPath() {
        return outputVideoPath;
    }

    public void setOutputVideoPath(String outputVideoPath) {
        this.outputVideoPath = outputVideoPath;
    }

    public String getOutputThumbnailPath() {
        return outputThumbnailPath;
    }

    public void setOutputThumbnailPath(String outputThumbnailPath) {
        this.outputThumbnailPath = outputThumbnailPath;
    }
}
